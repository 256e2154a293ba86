/*
 * Decides whether a locale lays out right-to-left, returning a LayoutDirection constant. It first
 * uses the script that ScriptResolver resolves from the locale tag. When no script is resolved, it
 * falls back to the bidi class of the first character of the locale's own display name.
 */
package app.ui;

import android.util.LayoutDirection;

import java.util.Locale;

/**
 * Provides utility methods for determining layout directionality
 * based on a specified {@link Locale}.
 */
public class LocaleDirectionUtil
{
    public static final Locale ROOT_LOCALE = new Locale("", "");
    private static String ARABIC_SCRIPT = "Arab";
    private static String HEBREW_SCRIPT = "Hebr";

    /**
     * Returns the layout direction of the given locale: RTL for right-to-left
     * locales, LTR otherwise.
     */
    public static int getLayoutDirection(Locale locale)
    {
        // A null or root locale is LTR without any lookup.
        if (locale == null || locale.equals(ROOT_LOCALE))
        {
            return LayoutDirection.LTR;
        }

        // First see if the script can be resolved from the locale tag
        String localeScript = ScriptResolver.normalizeLocaleTag(locale.toString());
        String script = ScriptResolver.resolveScript(localeScript);
        
        if (script == null)
        {   // revert to directionality-based testing
            return getLayoutDirectionByDirectionality(locale);
        }

        // Only the Arabic and Hebrew script codes give RTL, compared case-insensitively, and any
        // other resolved script gives LTR.
        return (script.equalsIgnoreCase(ARABIC_SCRIPT) || script.equalsIgnoreCase(HEBREW_SCRIPT)) ?
                LayoutDirection.RTL :
                LayoutDirection.LTR;
    }

    private static int getLayoutDirectionByDirectionality(Locale locale)
    {
        // The name is rendered in the locale itself. A Hebrew locale therefore yields a name
        // starting with a Hebrew letter, whose directionality is RIGHT_TO_LEFT and so gives RTL.
        String displayName = locale.getDisplayName(locale);
        char displayChar = displayName.charAt(0);
        switch(Character.getDirectionality(displayChar))
        {
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                return LayoutDirection.RTL;
        }

        return LayoutDirection.LTR;
    }

}
