/*
 * Resolves gravity flags that may hold relative start and end values into flags fit for layout.
 * The static block chooses once. From API 17, GravityUtils resolves them against the given layout
 * direction. Earlier, the relative marker bit is cleared and layoutDirection is ignored.
 */
package app.ui;

import android.os.Build;
import android.view.Gravity;

public class ViewFlagsCompat {
    interface FlagsImpl {
        public int applyFlags(int rawFlags, int layoutDirection);
    }

    static class FallbackImpl implements FlagsImpl {

        @Override
        public int applyFlags(int rawFlags, int layoutDirection) {
            int flags = rawFlags;
            // Clear the relative layout direction bit
            flags &= ~Gravity.RELATIVE_LAYOUT_DIRECTION;
            return flags;
        }
        
    }
    
    static class Api17Impl implements FlagsImpl {
        
        @Override
        public int applyFlags(int rawFlags, int layoutDirection) {
            return GravityUtils.absoluteGravity(rawFlags, layoutDirection);
        }
        
    }

    static FlagsImpl impl;
    static {
        // JELLY_BEAN_MR1 (API 17)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            impl = new Api17Impl();
        } else {
            impl = new FallbackImpl();
        }
    }

    public static int applyFlags(int flags, int layoutDirection) {
        return impl.applyFlags(flags, layoutDirection);
    }    
}
