/*
 * A RadioButton whose button drawable is read from style attributes through TintTypedArray, and
 * whose resource-id drawables are fetched through the DrawableManager held in tintManager. The
 * shorter constructors chain down to the three-argument one, defaulting to the platform radio
 * button style.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A RadioButton which allows tinting of it's indicator drawable.
 */
public final class TintRadioButton extends RadioButton {
    private static final int[] TINT_ATTRS = {
            android.R.attr.button
    };

    private final DrawableManager tintManager;

    public TintRadioButton(final Context context) {
        this(context, null);
    }

    public TintRadioButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public TintRadioButton(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);

        // Index 0 of the returned array is android.R.attr.button, the only entry of TINT_ATTRS;
        // the array is recycled once that drawable has been read.
        final TypedArray array = context.obtainStyledAttributes(attrs,
                TINT_ATTRS, defStyle, 0);
        final TintTypedArray tintArray = new TintTypedArray(context, array);

        setButtonDrawable(tintArray.getDrawable(0));

        tintArray.wrapped.recycle();
        // The drawable manager is created lazily on first use.
        if (tintArray.drawableManager == null) {
            tintArray.drawableManager = new DrawableManager(tintArray.context);
        }
        tintManager = tintArray.drawableManager;
    }

    @Override
    public void setButtonDrawable(final int resid) {
        setButtonDrawable(tintManager.getDrawable(resid));
    }
}
