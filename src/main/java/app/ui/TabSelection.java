/*
 * Bridges platform tab callbacks to TabController.TabListener. Each Tab wraps one ActionBar.Tab
 * and registers itself as that tab's listener.
 */
package app.ui;

import android.app.ActionBar;
import android.app.FragmentTransaction;

/**
 * Holds the tab type of TabController.
 */
public final class TabSelection {

	/** An action bar tab that tells its TabController.TabListener when it is selected. */
	public static final class Tab implements ActionBar.TabListener {

		final ActionBar.Tab tab;
		private TabController.TabListener listener;

		Tab(ActionBar.Tab tab) {
			this.tab = tab;
		}

		public Tab setText(CharSequence text) {
			tab.setText(text);
			return this;
		}

		public Tab setTabListener(TabController.TabListener listener) {
			this.listener = listener;
			// The wrapper itself is registered with the platform tab, so platform callbacks land
			// in this object and are then forwarded to listener.
			tab.setTabListener(this);
			return this;
		}

		public int getPosition() {
			return tab.getPosition();
		}

		@Override
		public void onTabSelected(ActionBar.Tab selected, FragmentTransaction ft) {
			// A tab without a listener is selected silently; only selection is forwarded, never
			// unselection or reselection.
			if (listener != null) {
				listener.onTabSelected(this);
			}
		}

		@Override
		public void onTabUnselected(ActionBar.Tab unselected, FragmentTransaction ft) {
		}

		@Override
		public void onTabReselected(ActionBar.Tab reselected, FragmentTransaction ft) {
		}
	}
}
