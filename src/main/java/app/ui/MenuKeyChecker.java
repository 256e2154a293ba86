package app.ui;

import android.view.ViewConfiguration;

/*
Returns true when permanent menu key is present, false otherwise.
*/
class MenuKeyChecker {

     /**
      * Only forwards the supplied ViewConfiguration's hardware menu key flag.
      */
     static boolean hasMenuKey(ViewConfiguration vc) {
          return vc.hasPermanentMenuKey();
     }
}
