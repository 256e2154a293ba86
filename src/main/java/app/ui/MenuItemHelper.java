/*
 * Non-instantiable holder for the empty ExpandListener marker type.
 */
package app.ui;

/**
 * Holds the listener type that {@link ActionMenuItem} takes for action view expansion.
 */
public final class MenuItemHelper {
	private MenuItemHelper() {
	}

	public interface ExpandListener {
	}
}
