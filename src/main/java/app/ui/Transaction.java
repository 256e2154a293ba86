/*
 * Adapts transaction data to the DownloadItem accessors: title maps to type, url to category,
 * timestamp to rowId and path to date, while items holds the entry's Item objects.
 */
package app.ui;

import java.util.ArrayList;

public final class Transaction extends DownloadItem {

	private String type;
	public String category;
	public long rowId;
	public String date;
	
	public ArrayList<Item> items;

	public Transaction() {
		items = new ArrayList<Item>();
	}

	@Override
	public final String getTitle() {
		return type;
	}

	/**
	 * Returns false instead of throwing if adding to items fails.
	 */
	public final boolean addItem(Item item) {
		try {
			items.add(item);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public final void setTitle(String title) {
		type = title;
	}

	@Override
	public final String getUrl() {
		return category;
	}

	@Override
	public final void setUrl(String url) {
		category = url;
	}

	@Override
	public final long getTimestamp() {
		return rowId;
	}

	@Override
	public final void setTimestamp(long timestamp) {
		rowId = timestamp;
	}

	@Override
	public final String getPath() {
		return date;
	}

	@Override
	public final void setPath(String path) {
		date = path;
	}
}
