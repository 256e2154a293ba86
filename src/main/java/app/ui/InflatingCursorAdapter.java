/*
 * Base cursor adapter that inflates every row from the layout resource given to its constructor,
 * using the system LayoutInflater. Both newView and newResourceView inflate that layout without
 * attaching it to parent; subclasses may override newView, while newResourceView is final.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * CursorAdapter that inflates the views.
 */
public abstract class InflatingCursorAdapter extends BaseCursorAdapter {
    /**
     * Takes the cursor at construction; the Context constructor below passes no cursor to
     * BaseCursorAdapter.
     */
    @Deprecated
    public InflatingCursorAdapter(Activity context, int resource,
            Cursor c) {
        super(context, c);
        this.resourceId = resource;
        this.itemLayout = resource;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }
    private int itemLayout;
    private int resourceId;

    private LayoutInflater inflater;

    public InflatingCursorAdapter(Context context, int resource) {
        super(context);
        this.resourceId = resource;
        this.itemLayout = resource;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(this.itemLayout, parent, false);
    }

    @Override
    public final View newResourceView(Context context, Cursor cursor,
            ViewGroup parent) {
        return inflater.inflate(this.resourceId, parent, false);
    }

}
