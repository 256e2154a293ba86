/*
 * Static pass-throughs to View and ValueAnimator methods that exist only from API level 11.
 * Callers use these names instead of calling the methods directly.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.view.View;

class ViewCompatHelper 
{
	static long getFrameDelay()
	{
		return ValueAnimator.getFrameDelay();
	}
	
	public static void setLayerType(View view, int layerType, Paint paint)
	{
		view.setLayerType(layerType, paint);
	}
	
	/**
	 * The result packs the chosen size with state bits. For example, under an AT_MOST spec of 100
	 * with a requested size of 150, it returns 100 with MEASURED_STATE_TOO_SMALL set.
	 */
	public static int resolveSizeAndState(int size, int measureSpec, int childMeasuredState)
	{
		return View.resolveSizeAndState(size, measureSpec, childMeasuredState);
	}
	
	public static int getMeasuredState(View view)
    {
		return view.getMeasuredState();
    }
	
	public static float getTranslationY(View view)
    {
		return view.getTranslationY();
    }
	
	public static void  setTranslationX (View view, float translationX)
    {
		view.setTranslationX(translationX);
    }
	
	public static void  setTranslationY (View view, float translationY)
    {
		view.setTranslationY(translationY);
    }
	
	public static void  setAlpha (View view, float alpha)
    {
		view.setAlpha(alpha);
    }
	
	public static void  setScaleY (View view, float scaleY)
    {
	    view.setScaleY(scaleY);
    }
	
	public static void  jumpDrawablesToCurrentState (View view)
    {
		view.jumpDrawablesToCurrentState();
    }
}
