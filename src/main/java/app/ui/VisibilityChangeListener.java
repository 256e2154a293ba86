/*
 * A callback with no arguments; the receiver asks the provider again for its new visibility.
 */
package app.ui;

/**
 * Told when an action provider's visibility changes.
 */
public interface VisibilityChangeListener {
	void onVisibilityChanged();
}
