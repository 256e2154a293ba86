package app.ui;

/**
 * The action provider type that {@link ActionMenuItem} hands out.
 */
public interface SupportActionProvider {
}
