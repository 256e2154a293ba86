/*
 * Backs the search grid with a caller-owned list of records and uses each position as its item id.
 * Cells are reused when convertView is given, then filled with title, uploader and formatted
 * duration.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.budgetplanner.free.v1.R;

import java.util.ArrayList;

/**
 * The search grid's cells: title, uploader and duration of each result.
 */
public final class SearchResultAdapter extends BaseAdapter {

	private final FragmentActivity activity;
	private final ArrayList<SerializableRecord> records;

	public SearchResultAdapter(FragmentActivity activity, SearchFragment fragment, ArrayList<SerializableRecord> records) {
		this.activity = activity;
		// The list is kept by reference, so the owner's later changes show once
		// notifyDataSetChanged runs.
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so the same record can get a different id after the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.search_result_item, parent, false);
		SerializableRecord record = records.get(position);
		((TextView) cell.findViewById(R.id.resultTitle)).setText(record.getTitle());
		((TextView) cell.findViewById(R.id.resultUploader)).setText(record.uploader);
		((TextView) cell.findViewById(R.id.resultDuration)).setText(FormatUtils.formatTime(record.getDuration()));
		return cell;
	}
}
