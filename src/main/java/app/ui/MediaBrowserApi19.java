package app.ui;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

/**
 * API 19 callback object: the API 16 forwarding plus findFocus.
 */
class MediaBrowserApi19 {

	interface ServiceCallbacks {
		boolean performCustomAction(int action, int extras, Bundle bundle);

		List<Object> getChildren(String parentId, int page);

		Object getItem(int index);

		Object getAlternateItem(int index);
	}

	static Object createCallback(final ServiceCallbacks callbacks) {
		return new AccessibilityNodeProvider() {
			@Override
			public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
				return (AccessibilityNodeInfo) callbacks.getItem(virtualViewId);
			}

			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
				return (List) callbacks.getChildren(text, virtualViewId);
			}

			@Override
			public boolean performAction(int virtualViewId, int action, Bundle arguments) {
				return callbacks.performCustomAction(virtualViewId, action, arguments);
			}

			@Override
			public AccessibilityNodeInfo findFocus(int focus) {
				return (AccessibilityNodeInfo) callbacks.getAlternateItem(focus);
			}
		};
	}
}
