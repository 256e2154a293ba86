/*
 * Drives the search screen's views. collapseSearch and expandSearch toggle the introduction and
 * the collapsed flag. The show, hide and reset methods switch among the progress bar, the message
 * and the results grid, and every message collapses the introduction first. The current results
 * list and its adapter are kept here, and a tapped position indexes that list, so results must
 * match what the grid shows.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.budgetplanner.free.v1.R;
import com.galderix.ui.MainActivity;

import java.util.ArrayList;

/**
 * The search page: an introduction while nothing is shown, the progress of a search, its results
 * in a grid, or a message (offline, no results). A tapped result opens AppContext.
 */
public final class SearchFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	public FragmentActivity activity;
	public GridView searchResults;
	public ProgressBar progressBar;
	public TextView messageView;
	/** True while the introduction is hidden. */
	public boolean collapsed;
	public ArrayList<SerializableRecord> results;
	public SearchResultAdapter adapter;
	private View introView;

	/**
	 * onAttach stores this fragment in MainActivity.searchFragment before calling super, so a host
	 * that is not a MainActivity throws ClassCastException before anything else is stored.
	 */
	@Override
	public void onAttach(Activity activity) {
		((MainActivity) activity).searchFragment = this;
		super.onAttach(activity);
		// Copies the base class's activity into the public field that onItemClick uses to start
		// AppContext.
		this.activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View root = inflater.inflate(R.layout.fragment_search, container, false);
		searchResults = (GridView) root.findViewById(R.id.searchResults);
		progressBar = (ProgressBar) root.findViewById(R.id.searchProgress);
		messageView = (TextView) root.findViewById(R.id.searchMessage);
		introView = root.findViewById(R.id.searchIntro);
		return root;
	}

	public void collapseSearch() {
		introView.setVisibility(View.GONE);
		collapsed = true;
	}

	public void expandSearch() {
		introView.setVisibility(View.VISIBLE);
		collapsed = false;
	}

	public void showOffline() {
		hideProgress();
		searchResults.setVisibility(View.GONE);
		showMessage(R.string.search_offline);
	}

	/** Clears what an earlier search left before a new one starts. */
	public void resetViews() {
		messageView.setVisibility(View.GONE);
		clearResults();
	}

	public void clearResults() {
		results = null;
		adapter = null;
		// A null adapter empties the grid, so no cell remains to tap while results is null.
		searchResults.setAdapter(null);
	}

	public void hideProgress() {
		progressBar.clearAnimation();
		progressBar.setVisibility(View.GONE);
	}

	public void showNoResults() {
		showMessage(R.string.search_no_results);
	}

	public void onResultsShown() {
		messageView.setVisibility(View.GONE);
		collapseSearch();
	}

	private void showMessage(int text) {
		collapseSearch();
		messageView.setText(text);
		messageView.setVisibility(View.VISIBLE);
	}

	/** Opens the tapped result in AppContext; MainActivity.onActivityResult takes its download. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, AppContext.class);
		intent.putExtra("video", results.get(position));
		// Request code 1 identifies this screen's result when it comes back to the activity.
		activity.startActivityForResult(intent, 1);
	}
}
