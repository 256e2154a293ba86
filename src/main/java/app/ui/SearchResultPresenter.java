/*
 * Receives the outcome of a search load and writes it into the host SearchFragment's fields and
 * grid. On null it shows a failure toast, hides the grid and shows the no-results state. Otherwise
 * it builds a new adapter over the list and attaches it, with the host as the item click listener.
 */
package app.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.budgetplanner.free.v1.R;

import java.util.ArrayList;

/**
 * Shows loaded search results in the host's grid, or an alert when loading failed.
 */
public final class SearchResultPresenter implements ItemsCallback {
	SearchFragment host;
	
	public SearchResultPresenter(SearchFragment host)
	{
		super();
		this.host = host;
	}
	@Override
	public final void onItemsLoaded(ArrayList<SerializableRecord> result) {

		// Fetched again from the activity on every call and stored on the host before the other
		// host methods run.
		host.searchResults = (GridView) host.activity.findViewById(R.id.searchResults);
		host.clearResults();
		host.hideProgress();
		
		// Only null marks a failed load. An empty but non-null list takes the else branch and
		// shows an empty grid.
		if (result == null) {
			String alert = host.activity.getResources().getString(R.string.alert_search_fail);
			Toast.makeText(host.activity, alert, Toast.LENGTH_LONG).show();
			host.searchResults.setVisibility(View.GONE);
			host.showNoResults();
		} else {
			host.results = result;
			host.adapter = new SearchResultAdapter(host.activity, host, host.results);
			// Detaches the previous adapter before the new one is attached.
			host.searchResults.setAdapter(null);
			host.searchResults.setAdapter(host.adapter);
			host.searchResults.setVisibility(View.VISIBLE);
			host.searchResults.setOnItemClickListener(host);
			host.onResultsShown();
		}		
		
	}
}
