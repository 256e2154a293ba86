/*
 * Returns the action view set on the menu item, or null when the item has none.
 */
package app.ui;

import android.view.MenuItem;
import android.view.View;

/**
 * Reads the action view of a menu item.
 */
public final class SearchMenuHelper {

	public static View getActionView(MenuItem item) {
		return item.getActionView();
	}
}
