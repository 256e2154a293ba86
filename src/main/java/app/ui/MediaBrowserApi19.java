package app.ui;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * API 19 callback object: the API 16 forwarding plus findFocus.
 */
class MediaBrowserApi19 {

	interface ServiceCallbacks extends MediaBrowserApi16.ServiceCallbacks {
		Object getAlternateItem(int index);
	}

	static Object createCallback(final ServiceCallbacks callbacks) {
		return new MediaBrowserApi16.Provider(callbacks) {
			@Override
			public AccessibilityNodeInfo findFocus(int focus) {
				return (AccessibilityNodeInfo) callbacks.getAlternateItem(focus);
			}
		};
	}
}
