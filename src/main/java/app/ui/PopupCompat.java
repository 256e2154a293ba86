/*
 * Shows a PopupWindow as a drop-down with a gravity argument where the platform supports it. The
 * static block chooses an implementation once, when the class loads. From KitKat on it uses
 * Api19Impl, which passes every argument to PopupWindowApi19. Otherwise it uses BaseImpl, which
 * drops the gravity. showAsDropDown only forwards to whichever was chosen.
 */
package app.ui;

import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

public class PopupCompat {
    interface PopupImpl {
        public void showAsDropDown(PopupWindow popupWindow, View anchor,
                                   int offsetX, int offsetY, int gravity);
    }

    static class BaseImpl implements PopupImpl {

        @Override
        public void showAsDropDown(PopupWindow popupWindow, View anchor,
                                   int offsetX, int offsetY, int gravity) {
            // The gravity argument is ignored on this path, and only the two offsets are applied.
            popupWindow.showAsDropDown(anchor, offsetX, offsetY);
        }
    }

    static class Api19Impl extends BaseImpl {

        @Override
        public void showAsDropDown(PopupWindow popupWindow, View anchor,
                                   int offsetX, int offsetY, int gravity) {
            PopupWindowApi19.showAsDropDown(popupWindow, anchor, offsetX, offsetY, gravity);
        }
    }

    /**
     * Set once by the static block below and never reassigned, so every call takes the path chosen
     * at class load.
     */
    static PopupImpl impl;
    static {
        // KITKAT (API 19)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            impl = new Api19Impl();
        } else {
            impl = new BaseImpl();
        }
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor,
                                      int offsetX, int offsetY, int gravity) {
        impl.showAsDropDown(popupWindow, anchor, offsetX, offsetY, gravity);
    }
}
