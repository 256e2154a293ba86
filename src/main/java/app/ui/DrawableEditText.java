/*
 * An EditText whose background comes from the android:background attribute, resolved from the XML
 * attributes and the default style, which is editTextStyle unless a style is passed.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

public final class DrawableEditText extends EditText {
    private static final int []styleAttrs = {
        android.R.attr.background
    };

    public DrawableEditText(Context context) {
        this(context, null);
    }

    public DrawableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DrawableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // styleAttrs has one entry, so index 0 is the background; the array is read through
        // TintTypedArray, then recycled through its wrapped field.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                styleAttrs, defStyle, 0);
        final TintTypedArray tintTypedArray = new TintTypedArray(context,
                typedArray);
        setBackgroundDrawable(tintTypedArray.getDrawable(0));
        tintTypedArray.wrapped.recycle();
    }
}
