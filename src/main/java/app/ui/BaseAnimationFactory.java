/*
 * Declares every animation a factory may offer. Each method defaults to throwing
 * UnsupportedOperationException with a message naming the method, so a subclass overrides only
 * what it supports and callers learn of a gap at the call. notOffered returns the exception
 * instead of throwing it. That lets each method end with a throw statement, which Java accepts in
 * place of a return in a method with a return type.
 */
package app.ui;

import android.view.animation.AlphaAnimation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Base of the animation factories. Each factory overrides its own set; every other method throws
 * UnsupportedOperationException.
 */
public abstract class BaseAnimationFactory {

	/**
	 * Example: notOffered("zoomIn") gives the message "zoomIn is not offered by this factory".
	 */
	private static UnsupportedOperationException notOffered(String name) {
		return new UnsupportedOperationException(name + " is not offered by this factory");
	}

	public AlphaAnimation createFadeIn() {
		throw notOffered("createFadeIn");
	}

	public AlphaAnimation createFadeOut() {
		throw notOffered("createFadeOut");
	}

	public TranslateAnimation createSlideOutUp() {
		throw notOffered("createSlideOutUp");
	}

	public TranslateAnimation createSlideOutDown() {
		throw notOffered("createSlideOutDown");
	}

	public TranslateAnimation createSlideOutRight() {
		throw notOffered("createSlideOutRight");
	}

	public TranslateAnimation createSlideOutLeft() {
		throw notOffered("createSlideOutLeft");
	}

	public ScaleAnimation createZoomIn() {
		throw notOffered("createZoomIn");
	}

	public ScaleAnimation createZoomOut() {
		throw notOffered("createZoomOut");
	}

	public RotateAnimation createRotateClockwise() {
		throw notOffered("createRotateClockwise");
	}

	public RotateAnimation createRotateCounterClockwise() {
		throw notOffered("createRotateCounterClockwise");
	}

	/**
	 * This second set is separate from the create methods above: overriding createFadeIn does not
	 * make fadeIn work, and each needs its own override.
	 */
	public AlphaAnimation fadeIn() {
		throw notOffered("fadeIn");
	}

	public AlphaAnimation fadeOut() {
		throw notOffered("fadeOut");
	}

	public TranslateAnimation slideInFromBottom() {
		throw notOffered("slideInFromBottom");
	}

	public TranslateAnimation slideInFromTop() {
		throw notOffered("slideInFromTop");
	}

	public TranslateAnimation slideInFromLeft() {
		throw notOffered("slideInFromLeft");
	}

	public TranslateAnimation slideInFromRight() {
		throw notOffered("slideInFromRight");
	}

	public ScaleAnimation zoomIn() {
		throw notOffered("zoomIn");
	}

	public ScaleAnimation zoomOut() {
		throw notOffered("zoomOut");
	}

	public RotateAnimation rotateIn() {
		throw notOffered("rotateIn");
	}

	public RotateAnimation rotateOut() {
		throw notOffered("rotateOut");
	}
}
