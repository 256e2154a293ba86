/*
 * Gives subclasses a TabController over this activity's action bar; a new one is built on each
 * call.
 */
package app.ui;

/**
 * A FragmentActivity whose tabs are the action bar's.
 */
public class BaseActivity extends FragmentActivity {

	public TabController createTabController() {
		return new TabController(getActionBar());
	}
}
