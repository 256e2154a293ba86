package app.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformation implements TransformationMethod {

    /**
     * Read once in the constructor, so a later locale change is not picked up.
     */
    private Locale locale;


    public AllCapsTransformation(Context context) {

        locale = context.getResources().getConfiguration().locale;
    }


    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {

        // Null input gives null. Case rules follow the captured locale, not the default one.
        return source != null ? source.toString().toUpperCase(locale) : null;
    }


    /**
     * Focus changes do not affect the transformed text.
     */
    @Override
    public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {

    }
}
