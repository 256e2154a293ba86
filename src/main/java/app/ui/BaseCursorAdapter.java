/*
 * Narrows CursorAdapter's binding to a two-argument bindView, which the platform's three-argument
 * call reaches through the override. Drop-down rows are routed through newResourceView, which by
 * default builds them like normal rows with newView.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

/**
 * CursorAdapter whose rows are bound without a context; the drop-down row comes from
 * newResourceView.
 */
public abstract class BaseCursorAdapter extends CursorAdapter {

	public BaseCursorAdapter(Context context, Cursor c) {
		super(context, c);
	}

	public BaseCursorAdapter(Context context) {
		// Starts with no cursor; rows appear once updateCursor supplies one.
		super(context, null);
	}

	public abstract void bindView(View view, Cursor cursor);

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		bindView(view, cursor);
	}

	public View newResourceView(Context context, Cursor cursor, ViewGroup parent) {
		return newView(context, cursor, parent);
	}

	@Override
	public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
		return newResourceView(context, cursor, parent);
	}

	/** Swaps in a new cursor and closes the old one. */
	public void updateCursor(Cursor cursor) {
		changeCursor(cursor);
	}
}
