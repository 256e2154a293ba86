/*
 * Builds fresh view animations for fades, four-way slides, zooms and quarter-turn rotations. Each
 * call returns a new instance, and none sets a duration, interpolator or fill behaviour, so the
 * caller supplies those before starting it.
 */
package app.ui;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public final class AnimationFactory extends BaseAnimationFactory
{

  @Override
  public final AlphaAnimation createFadeIn()
  {
    return (new AlphaAnimation(0, 1));
  }

  @Override
  public final AlphaAnimation createFadeOut()
  {
    return (new AlphaAnimation(1, 0));
  }

  @Override
  public final TranslateAnimation createSlideOutUp()
  {
    // Slide values are fractions of the view's own size. Ending at -2 moves a view 100 pixels tall
    // up by 200 pixels, twice its height, so it ends fully clear of where it started.
    return (new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -2));
  }

  @Override
  public final TranslateAnimation createSlideOutDown()
  {
    return (new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 2));
  }

  @Override
  public final TranslateAnimation createSlideOutRight()
  {
    // For a view 300 pixels wide, the end x of 2 shifts it 600 pixels to the right, and both y
    // values stay 0.
    return (new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 2, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0));
  }

  @Override
  public final TranslateAnimation createSlideOutLeft()
  {
    return (new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -2, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0));
  }

  @Override
  public final ScaleAnimation createZoomIn()
  {
    // The pivot at 0.5, 0.5 of the view's own size keeps its centre fixed, so a 200 by 100 view
    // grows to 300 by 150 around its midpoint.
    return (new ScaleAnimation(1, 1.5f, 1, 1.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
  }

  @Override
  public final ScaleAnimation createZoomOut()
  {
    return (new ScaleAnimation(1, 0.5f, 1, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
  }

  @Override
  public final RotateAnimation createRotateClockwise()
  {
    // No pivot is given to this constructor, so the turn is about the view's top-left corner at
    // (0, 0) and not its centre.
    return (new RotateAnimation(0, 90));
  }

  @Override
  public final RotateAnimation createRotateCounterClockwise()
  {
    return (new RotateAnimation(0, -90));
  }

}
