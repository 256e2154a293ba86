/*
 * Caches drawables by resource id in a SparseArray for the life of this manager. Nothing is
 * evicted, and every caller gets the same Drawable instance for an id.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

/**
 * Loads drawables by resource id through a context and keeps each one, so a later request for the
 * same id returns the kept drawable.
 */
public final class DrawableManager {

	private final Context context;
	private final SparseArray<Drawable> drawables = new SparseArray<Drawable>();

	public DrawableManager(final Context context) {
		this.context = context;
	}

	@SuppressWarnings("deprecation")
	public Drawable getDrawable(final int resId) {
		Drawable drawable = drawables.get(resId);
		if (drawable == null) {
			// Resources.getDrawable(int) serves every API level from 16 on.
			drawable = context.getResources().getDrawable(resId);
			// Because cacheDrawable is public, a caller can also store its own drawable for an id,
			// and later getDrawable calls return it without loading.
			cacheDrawable(resId, drawable);
		}
		return drawable;
	}

	public void cacheDrawable(final int resId, final Drawable drawable) {
		drawables.put(resId, drawable);
	}
}
