/*
 * CheckBox that reads its android:button drawable from the style through TintTypedArray. It keeps
 * that array's DrawableManager so that resource ids passed to setButtonDrawable(int) resolve
 * through the manager.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;

public final class TintCheckBox extends CheckBox
{
	/**
	 * Holds only one attribute, so the drawable is read at index 0.
	 */
	private static final int[] BUTTON_ATTRS = new int[] { android.R.attr.button };
	private final DrawableManager tint;

	public TintCheckBox(Context context) {
		this(context, null);
	}

	public TintCheckBox(Context context, AttributeSet attrs) {
		// Falls back to the platform checkbox style when the layout sets none.
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public TintCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		final TypedArray a = context.obtainStyledAttributes(attrs,
				BUTTON_ATTRS, defStyle, 0);
		final TintTypedArray tta = new TintTypedArray(context, a);

		setButtonDrawable(tta.getDrawable(0));

		// The array is recycled right after its one read and must not be used again.
		tta.wrapped.recycle();
		// Lazily create the drawable manager of the wrapped attributes
		if (tta.drawableManager == null) {
			tta.drawableManager = new DrawableManager(tta.context);
		}
		tint = tta.drawableManager;
	}

	@Override
	public final void setButtonDrawable(int resid) {
		setButtonDrawable(tint.getDrawable(resid));
	}
}
