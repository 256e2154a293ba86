/*
 * Adapts untyped callbacks to the platform AccessibilityNodeProvider. createCallback wraps a
 * ProviderCallbacks in a Provider and returns it as a plain Object. Each Provider method forwards
 * its arguments to the callbacks and casts the Object result back to the platform node type.
 */
package app.ui;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

/**
 * API 16 callback object: an {@link AccessibilityNodeProvider} that forwards its calls to a
 * {@link ProviderCallbacks}.
 */
class AccessibilityNodeProviderApi16 {

	/**
	 * The Object values returned here must be AccessibilityNodeInfo instances or null, or the
	 * casts in Provider throw ClassCastException.
	 */
	interface ProviderCallbacks {
		boolean performAction(int virtualViewId, int action, Bundle arguments);

		List<Object> findAccessibilityNodeInfosByText(String text, int virtualViewId);

		Object createAccessibilityNodeInfo(int virtualViewId);
	}

	static Object createCallback(final ProviderCallbacks callbacks) {
		return new Provider(callbacks);
	}

	static class Provider extends AccessibilityNodeProvider {
		private final ProviderCallbacks callbacks;

		Provider(ProviderCallbacks callbacks) {
			this.callbacks = callbacks;
		}

		@Override
		public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
			return (AccessibilityNodeInfo) callbacks.createAccessibilityNodeInfo(virtualViewId);
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
			// A raw cast, so the elements are not checked here; an element that is not an
			// AccessibilityNodeInfo fails only when the list is read as one.
			return (List) callbacks.findAccessibilityNodeInfosByText(text, virtualViewId);
		}

		@Override
		public boolean performAction(int virtualViewId, int action, Bundle arguments) {
			return callbacks.performAction(virtualViewId, action, arguments);
		}
	}
}
