/*
 * Converts a relative (start/end) gravity to an absolute one for a layout direction.
 */
package app.ui;

import android.view.Gravity;

class GravityUtils {
	public static int absoluteGravity(int gravity, int layoutDirection) {
		return Gravity.getAbsoluteGravity(gravity, layoutDirection);
	}
}
