/*
 * Static pass-through to the gravity-taking showAsDropDown overload, which exists from API 19 on;
 * PopupCompat calls it only there.
 */
package app.ui;

import android.view.View;
import android.widget.PopupWindow;

class PopupWindowApi19 {
  public static void showAsDropDown(PopupWindow popupWindow,
                                    View anchor, int offsetX, int offsetY, int gravity) {
    popupWindow.showAsDropDown(anchor, offsetX, offsetY, gravity);
  }
}
