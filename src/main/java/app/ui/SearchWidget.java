/*
 * Wraps the platform search view so callers supply only a submit callback. Text changes always
 * return false, so the search view keeps its own handling for them.
 */
package app.ui;

import android.content.Context;
import android.widget.SearchView;

/**
 * The search box of the video section's action bar.
 */
public class SearchWidget extends SearchView {

	public interface QueryListener {
		/** Returns true when the query was handled. */
		boolean onQueryTextSubmit(String query);
	}

	public SearchWidget(Context context) {
		super(context);
	}

	/**
	 * Overloads the platform setter. The callback's return value is passed straight back as the
	 * submit result.
	 */
	public void setOnQueryTextListener(final QueryListener listener) {
		setOnQueryTextListener(new OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				return listener.onQueryTextSubmit(query);
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				return false;
			}
		});
	}
}
