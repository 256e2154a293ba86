/*
 * Bridges a view's animator listener to AnimationCallbacks. Each Animator event is forwarded
 * together with the view, which the raw Animator callbacks do not carry.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class AnimationListenerHelper {

	public static void setAnimatorListener(final View view, final AnimationCallbacks callbacks )
	{
		// A null callbacks clears any listener installed earlier on the view's animator.
		if(callbacks == null)
		{
			view.animate().setListener(null);
			return ;
		}
		
	
		
		view.animate().setListener(	new AnimatorListenerAdapter(){
			@Override
			public void onAnimationCancel(Animator animation) {
				callbacks.onAnimationCancel(view);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				callbacks.onAnimationEnd(view);
			}

			@Override
			public void onAnimationStart(Animator animation) {
				callbacks.onAnimationStart(view);
			}
		});
	}
}
