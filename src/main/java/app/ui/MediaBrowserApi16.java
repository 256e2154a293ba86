package app.ui;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

/**
 * API 16 callback object: an {@link AccessibilityNodeProvider} that forwards its calls to a
 * {@link ServiceCallbacks}.
 */
class MediaBrowserApi16 {

	interface ServiceCallbacks {
		boolean performCustomAction(int action, int extras, Bundle bundle);

		List<Object> getChildren(String parentId, int page);

		Object getItem(int index);
	}

	static Object createCallback(final ServiceCallbacks callbacks) {
		return new Provider(callbacks);
	}

	static class Provider extends AccessibilityNodeProvider {
		private final ServiceCallbacks callbacks;

		Provider(ServiceCallbacks callbacks) {
			this.callbacks = callbacks;
		}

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
	}
}
