/*
 * Answers two network questions from the active network's state; a missing connectivity service or
 * no active network counts as offline.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for the launcher's gate, and the preference key of the gate's stored string.
 */
public final class RemoteConfig {

	/** Key of the string the launcher reads through NetworkUtils.getStoredString. */
	public static final String langPrefixKey = "lang_prefix";

	/** True when a network is connected or connecting. */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		// Unlike isOnline, a network that is still connecting counts as available.
		return info != null && info.isConnectedOrConnecting();
	}

	/** True only when a network is connected. */
	public static boolean isOnline(Context context) {
		NetworkInfo info = activeNetwork(context);
		// Stricter than isNetworkAvailable: a network that is still connecting returns false.
		return info != null && info.isConnected();
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}
}
