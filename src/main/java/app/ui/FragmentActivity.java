/*
 * Keeps three registries: every attached fragment, the fragments that opted into context-menu
 * selections through setup, and a map from each view to the fragment that registered it for a
 * context menu. Menu creation goes to the view's owner. Selections are offered to the registered
 * fragments in order until one handles them. onDestroy detaches every fragment and empties all
 * three registries before the platform teardown.
 */
package app.ui;

import android.app.Activity;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An activity that hosts the app's own fragments: it attaches them and builds their views, hands
 * context menus to the fragment that registered the view, and hands context-menu selections to the
 * fragments registered through BaseFragment.setup().
 */
public class FragmentActivity extends Activity {

	private final ArrayList<BaseFragment> attached = new ArrayList<BaseFragment>();
	private final ArrayList<BaseFragment> menuFragments = new ArrayList<BaseFragment>();
	private final HashMap<View, BaseFragment> menuViews = new HashMap<View, BaseFragment>();

	/** This activity attaches the fragments; see attachFragment. */
	public FragmentActivity getSupportFragmentManager() {
		return this;
	}

	/**
	 * Runs the fragment's onAttach, onCreate and onCreateView, and returns its view, which the
	 * caller adds to container.
	 */
	public View attachFragment(BaseFragment fragment, ViewGroup container) {
		fragment.onAttach(this);
		fragment.onCreate(null);
		// onCreate always receives null, so these fragments get no saved state; the returned view
		// is stored on the fragment.
		fragment.view = fragment.onCreateView(getLayoutInflater(), container);
		attached.add(fragment);
		return fragment.view;
	}

	final void registerFragment(BaseFragment fragment) {
		// Duplicates are ignored, so each fragment is asked at most once per selection.
		if (!menuFragments.contains(fragment)) {
			menuFragments.add(fragment);
		}
	}

	final void registerForContextMenu(BaseFragment fragment, View view) {
		menuViews.put(view, fragment);
		registerForContextMenu(view);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		BaseFragment fragment = menuViews.get(v);
		if (fragment != null) {
			fragment.onCreateContextMenu(menu, v, menuInfo);
		} else {
			super.onCreateContextMenu(menu, v, menuInfo);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Registration order decides: the first fragment returning true ends the loop, and the
		// platform handler runs only when none does.
		for (BaseFragment fragment : menuFragments) {
			if (fragment.onContextItemSelected(item)) {
				return true;
			}
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		for (BaseFragment fragment : attached) {
			fragment.onDetach();
		}
		attached.clear();
		menuFragments.clear();
		menuViews.clear();
		super.onDestroy();
	}
}
