/*
 * Wraps an untyped platform node info so the compat provider can pass nodes around without naming
 * the platform class; getInfo returns it unchanged.
 */
package app.ui;

/**
 * One node that an {@link AccessibilityNodeProviderCompat} serves; it holds the platform node info
 * handed to the callback object.
 */
public class AccessibilityNodeInfoCompat {
	private final Object info;

	public AccessibilityNodeInfoCompat(Object info) {
		this.info = info;
	}

	public Object getInfo() {
		return info;
	}
}
