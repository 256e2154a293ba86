package app.ui;

/**
 * The menu item type that {@link ActionMenuItem} wraps.
 */
public interface MenuCompat {
}
