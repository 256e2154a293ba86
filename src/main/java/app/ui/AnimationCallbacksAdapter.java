/*
 * No-op AnimationCallbacks, so callers can extend it and override only the events they need.
 */
package app.ui;

import android.view.View;

public class AnimationCallbacksAdapter implements AnimationCallbacks {

	@Override
	public void onAnimationStart(View view) {}

	@Override
	public void onAnimationEnd(View view)  {}

	@Override
	public void onAnimationCancel(View view)  {}

}
