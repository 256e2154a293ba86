/*
 * Base wrapper around a platform ActionProvider. Creating the action view always delegates to the
 * provider, while the visibility methods give fixed answers that subclasses can override.
 */
package app.ui;

import android.content.Context;
import android.view.ActionProvider;
import android.view.MenuItem;
import android.view.View;

/**
 * Gives a platform {@link ActionProvider}'s action view. Before API 16 the provider has no
 * visibility of its own: it is always visible, never overrides its item's visibility and tells no
 * listener.
 */
class VisibilityWrapperBase {
	final ActionProvider provider;

	VisibilityWrapperBase(Context context, ActionProvider provider) {
		this.provider = provider;
	}

	public View createActionView(MenuItem item) {
		return provider.onCreateActionView();
	}

	public boolean overridesItemVisibility() {
		return false;
	}

	public boolean isVisible() {
		return true;
	}

	/**
	 * Does nothing here, so a listener set on this base class is never called.
	 */
	public void setVisibilityListener(VisibilityChangeListener listener) {
	}
}
