/*
 * Routes drawable lookups through a DrawableManager when the attribute holds a resource reference,
 * and otherwise falls back to the TypedArray.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Wraps a {@link TypedArray} so that drawables named by resource id are loaded through a
 * {@link DrawableManager}. The manager is made on first use; callers recycle {@link #wrapped}.
 */
public final class TintTypedArray {

	final Context context;
	final TypedArray wrapped;
	DrawableManager drawableManager;

	public TintTypedArray(final Context context, final TypedArray wrapped) {
		this.context = context;
		this.wrapped = wrapped;
	}

	public Drawable getDrawable(final int index) {
		if (wrapped.hasValue(index)) {
			final int resId = wrapped.getResourceId(index, 0);
			// A zero id means the value is no resource reference. That case, like a missing value,
			// falls through to the TypedArray's own loading.
			if (resId != 0) {
				// The manager is built at most once per wrapper and reused for later lookups.
				if (drawableManager == null) {
					drawableManager = new DrawableManager(context);
				}
				return drawableManager.getDrawable(resId);
			}
		}
		return wrapped.getDrawable(index);
	}
}
