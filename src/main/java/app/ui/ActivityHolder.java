/*
 * Keeps an AppContext reference in a package-visible field, set by the constructor.
 */
package app.ui;

public final class ActivityHolder {

    AppContext activity;

    public ActivityHolder(AppContext activity) {
        this.activity = activity;
    }

}
