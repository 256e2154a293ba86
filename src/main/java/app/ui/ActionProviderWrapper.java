/*
 * Keeps the context for subclasses, which each turn a platform ActionProvider into a
 * VisibilityWrapperBase through createProvider.
 */
package app.ui;

import android.content.Context;
import android.view.ActionProvider;

/**
 * Wraps a platform {@link ActionProvider} of a menu item; subclasses give the wrapper that suits
 * their API level.
 */
abstract class ActionProviderWrapper {
	final Context context;

	ActionProviderWrapper(Context context, ActionMenuItem actionItem) {
		this.context = context;
	}

	abstract VisibilityWrapperBase createProvider(ActionProvider provider);
}
