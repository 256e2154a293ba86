/*
 * Callbacks that receive the animated view when its animation starts, ends or is cancelled.
 */
package app.ui;

import android.view.View;

public interface AnimationCallbacks{
	public void onAnimationStart(View view) ;
	public void onAnimationEnd(View view);
	public void onAnimationCancel(View view);
}
