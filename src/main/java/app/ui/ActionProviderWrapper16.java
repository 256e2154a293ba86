/*
 * Adapts a platform ActionProvider for API 16 and later, so action-view creation and item
 * visibility queries go straight to the platform provider. createProvider wraps each provider in a
 * VisibilityWrapper, which passes the platform's visibility-changed callback on to a
 * VisibilityChangeListener set on it.
 */
package app.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.ActionProvider;
import android.view.MenuItem;
import android.view.View;

@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
class ActionProviderWrapper16 extends ActionProviderWrapper {
    ActionProviderWrapper16(Context context, ActionMenuItem actionItem) {
        super(context, actionItem);
    }

    /**
     * Registers itself with the platform provider instead of the caller's listener, so the
     * platform callback is turned into the listener's no-argument onVisibilityChanged.
     */
    class VisibilityWrapper extends VisibilityWrapperBase implements ActionProvider.VisibilityListener {
        VisibilityChangeListener visibilityListener;

        public VisibilityWrapper(Context context, ActionProvider actionProvider) {
            super(context, actionProvider);
        }

        @Override
        public View createActionView(MenuItem item) {
            return provider.onCreateActionView(item);
        }

        @Override
        public boolean overridesItemVisibility() {
            return provider.overridesItemVisibility();
        }

        @Override
        public boolean isVisible() {
            return provider.isVisible();
        }

        @Override
        public void setVisibilityListener(VisibilityChangeListener listener) {
            visibilityListener = listener;
            // When the listener is cleared, null is passed too, so the wrapper is unregistered
            // from the provider rather than left attached with nothing to forward to.
            provider.setVisibilityListener(listener != null ? this : null);
        }

        @Override
        public void onActionProviderVisibilityChanged(boolean isVisible) {
            // Changes that arrive while no listener is set are dropped. The boolean is not
            // forwarded, so a listener reads the new state through isVisible.
            if (visibilityListener != null)
                visibilityListener.onVisibilityChanged();
        }
    }

    @Override
    VisibilityWrapperBase createProvider(ActionProvider provider) {
        return new VisibilityWrapper(context, provider);
    }
}
