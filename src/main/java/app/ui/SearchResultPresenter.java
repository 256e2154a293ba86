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
	BaseFragment host;
	
	public SearchResultPresenter(SearchFragment host)
	{
		super();
		this.host = host;
	}
	@Override
	public final void onItemsLoaded(ArrayList<SerializableRecord> result) {

		// The cast holds because the constructor only accepts a SearchFragment.
		SearchFragment hostRef = (SearchFragment)host;
		hostRef.searchResults = (GridView) hostRef.activity.findViewById(R.id.searchResults);
		// These run before the branch, so both paths start from an empty grid with no progress
		// shown.
		hostRef.clearResults();
		hostRef.hideProgress();
		
		// Null marks a failed load. An empty list takes the else branch and shows an empty grid.
		if (result == null) {
			String alert = hostRef.activity.getResources().getString(R.string.alert_search_fail);
			Toast.makeText(hostRef.activity, alert, Toast.LENGTH_LONG).show();
			hostRef.searchResults.setVisibility(View.GONE);
			hostRef.showNoResults();
		} else {
			hostRef.results = result;
			hostRef.adapter = new SearchResultAdapter(hostRef.activity, hostRef, hostRef.results);
			hostRef.searchResults.setAdapter(null);
			hostRef.searchResults.setAdapter(hostRef.adapter);
			hostRef.searchResults.setVisibility(View.VISIBLE);
			hostRef.searchResults.setOnItemClickListener(hostRef);
			hostRef.onResultsShown();
		}		
		
	}
}
