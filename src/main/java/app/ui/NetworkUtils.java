/*
 * Lazily opens one private preferences file and reads strings from it. The handle is static, so it
 * is shared across the process and always opened through the application context.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's preferences.
 */
public final class NetworkUtils {

	/** Name of the preferences file that holds the stored strings. */
	public static final String PREFS_NAME = "app_config";

	private static SharedPreferences preferences;

	public static void initialize(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getStoredString(Context context, String key, String defaultValue) {
		if (preferences == null) {
			// Any context works here, since initialize uses only its application context.
			initialize(context);
		}
		return preferences.getString(key, defaultValue);
	}
}
