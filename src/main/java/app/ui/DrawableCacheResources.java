/*
 * Wraps an existing Resources, reusing its assets, display metrics and configuration, and reports
 * each non-null drawable loaded through getDrawable(int) to a DrawableManager under its resource
 * id before returning it unchanged.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * A {@link Resources} sub-class which hands every loaded drawable to a
 * {@link DrawableManager}.
 */
final class DrawableCacheResources extends Resources {
    private final DrawableManager drawableCache;

    public DrawableCacheResources(final Resources resources,
            final DrawableManager drawableCache) {
        super(resources.getAssets(), resources.getDisplayMetrics(),
                resources.getConfiguration());
        this.drawableCache = drawableCache;
    }

    @Override
    public Drawable getDrawable(final int id) {
        final Drawable value = super.getDrawable(id);

        if (value != null) {
            drawableCache.cacheDrawable(id, value);
        }

        return value;
    }
}
