/*
 * Adds findFocus to the API 16 provider by subclassing Provider anonymously. The focus type is
 * forwarded to the callbacks and the result is cast to AccessibilityNodeInfo.
 */
package app.ui;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * API 19 callback object: the API 16 forwarding plus findFocus.
 */
class AccessibilityNodeProviderApi19 {

	interface ProviderCallbacks extends AccessibilityNodeProviderApi16.ProviderCallbacks {
		Object findFocus(int focus);
	}

	static Object createCallback(final ProviderCallbacks callbacks) {
		return new AccessibilityNodeProviderApi16.Provider(callbacks) {
			@Override
			public AccessibilityNodeInfo findFocus(int focus) {
				return (AccessibilityNodeInfo) callbacks.findFocus(focus);
			}
		};
	}
}
