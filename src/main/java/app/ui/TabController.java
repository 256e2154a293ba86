/*
 * Drives an ActionBar in tab mode. init switches the bar to tabs, newTab wraps a fresh platform
 * tab in TabSelection.Tab, and addTab and selectTab pass through to the bar by wrapped tab and by
 * position. init should run before tabs are added.
 */
package app.ui;

import android.app.ActionBar;

/**
 * Tabs shown in the platform action bar.
 */
public final class TabController {

	public interface TabListener {
		void onTabSelected(TabSelection.Tab tab);
	}

	private final ActionBar actionBar;

	public TabController(ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	public void init() {
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
	}

	public TabSelection.Tab newTab() {
		return new TabSelection.Tab(actionBar.newTab());
	}

	/** The first tab added is selected. */
	public void addTab(TabSelection.Tab tab) {
		actionBar.addTab(tab.tab);
	}

	/** Selecting the tab already selected tells its listener nothing. */
	public void selectTab(int position) {
		actionBar.setSelectedNavigationItem(position);
	}
}
