/*
 * Installs an update listener on a view's animator that calls the callback on every frame and
 * ignores the ValueAnimator it is handed.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;

class AnimationUpdateHelper {

	public static void setAnimationUpdateListener(View view, final AnimationUpdateCallback callback)
	{
		view.animate().setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				
				callback.onUpdate();
				
			}
		});
	}

}
