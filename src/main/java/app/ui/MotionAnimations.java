/*
 * Builds fresh, unconfigured view animations for the base factory's fade, slide, zoom and rotate
 * entries. Each call returns a new object, and no duration, interpolator or fill setting is
 * applied here.
 */
package app.ui;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public final class MotionAnimations extends BaseAnimationFactory {
	@Override
	public AlphaAnimation fadeIn() {
		return new AlphaAnimation(0, 1);
	}

	@Override
	public AlphaAnimation fadeOut() {
		return new AlphaAnimation(1, 0);
	}
	
	/**
	 * Offsets are multiples of the view's own size: a 100px-tall view starts 200px below its place
	 * and ends in it.
	 */
	@Override
	public TranslateAnimation slideInFromBottom() {
		return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, 
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 2,
				Animation.RELATIVE_TO_SELF, 0);
	}

	@Override
	public TranslateAnimation slideInFromTop() {
		return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, 
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -2,
				Animation.RELATIVE_TO_SELF, 0);
	}
	
	@Override
	public TranslateAnimation slideInFromLeft() {
		return new TranslateAnimation(Animation.RELATIVE_TO_SELF, -2,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
	}
	
	@Override
	public TranslateAnimation slideInFromRight() {
		return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
	}
	
	/**
	 * Grows from half to full size, pivoting on the view's centre (0.5 of width and height).
	 */
	@Override
	public ScaleAnimation zoomIn() {
		return new ScaleAnimation(0.5F, 1, 0.5F, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
	}

	/**
	 * Shrinks from 1.5 times to normal size around the centre, so it reads as zooming out toward
	 * rest.
	 */
	@Override
	public ScaleAnimation zoomOut() {
		return new ScaleAnimation(1.5F, 1, 1.5F, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
	}

	/**
	 * Pivot is the top-right corner (full width, zero height); the view swings from -90 degrees to
	 * upright.
	 */
	@Override
	public RotateAnimation rotateIn() {
		return new RotateAnimation(-90, 0, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
	}

	/**
	 * Uses the two-argument constructor, so it pivots on the view's top-left corner while turning
	 * from 90 degrees to 0.
	 */
	@Override
	public RotateAnimation rotateOut() {
		return new RotateAnimation(90, 0); 
	}
}
