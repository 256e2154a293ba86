/*
 * CheckedTextView that reads its android:checkMark drawable from the style through TintTypedArray.
 * It keeps that array's DrawableManager so that resource ids passed to setCheckMarkDrawable(int)
 * resolve through the manager.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

public final class TintCheckedTextView extends CheckedTextView {
	/**
	 * Holds only the checkMark attribute, which getDrawable(0) below reads.
	 */
	private static final int[] CHECK_MARK_ATTRS = new int[] { android.R.attr.checkMark };
	private final DrawableManager tint;

	public TintCheckedTextView(Context context) {
		this(context, null);
	}

	public TintCheckedTextView(Context context, AttributeSet attrs) {
		// Uses the platform checkedTextView style when the layout gives none.
		this(context, attrs, android.R.attr.checkedTextViewStyle);
	}

	public TintCheckedTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		final TypedArray a = context.obtainStyledAttributes(attrs,
				CHECK_MARK_ATTRS, defStyle, 0);
		final TintTypedArray tta = new TintTypedArray(context, a);

		setCheckMarkDrawable(tta.getDrawable(0));

		// Recycled after the single read; the array must not be touched afterwards.
		tta.wrapped.recycle();
		// Lazily create the drawable manager of the wrapped attributes
		if (tta.drawableManager == null) {
			tta.drawableManager = new DrawableManager(tta.context);
		}
		tint = tta.drawableManager;
	}

	@Override
	public final void setCheckMarkDrawable(int resid) {
		setCheckMarkDrawable(tint.getDrawable(resid));
	}
}
