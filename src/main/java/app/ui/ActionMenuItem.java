package app.ui;

import android.view.MenuItem;
import android.view.View;

/**
 * A MenuItem that adds MenuCompat and SupportActionProvider accessors and an expand listener.
 */
public interface ActionMenuItem extends MenuItem {

    @Override
    boolean collapseActionView();

    @Override
    boolean expandActionView();

    @Override
    View getActionView();

    @Override
    boolean isActionViewExpanded();

    @Override
    MenuItem setActionView(int resId);

    @Override
    MenuItem setActionView(View view);

    @Override
    void setShowAsAction(int showAsAction);

    @Override
    MenuItem setShowAsActionFlags(int nActionEnum);

    SupportActionProvider toSupportActionProvider(MenuCompat menuCompat);

    MenuCompat getSupportItem();

    /**
     * Returns ActionMenuItem rather than MenuItem, so chained calls keep this type.
     */
    ActionMenuItem setOnActionExpandListener(MenuItemHelper.ExpandListener listener);
}
