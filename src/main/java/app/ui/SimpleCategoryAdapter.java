/*
 * Passes its five arguments unchanged to SimpleCursorAdapter, which binds each column named in
 * from to the view id at the same index in to.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

/**
 * Maps the category column of a cursor onto a row layout.
 */
public class SimpleCategoryAdapter extends SimpleCursorAdapter {

	@SuppressWarnings("deprecation")
	public SimpleCategoryAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
		super(context, layout, c, from, to);
	}
}
