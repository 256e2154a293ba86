/*
 * Callback invoked once per animation frame, with no arguments.
 */
package app.ui;

public interface AnimationUpdateCallback{
			public void onUpdate();

}
