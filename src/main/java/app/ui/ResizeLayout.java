/*
 * Compares the new height with the old on each size change and notifies every listener once,
 * choosing small or large by the direction.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A LinearLayout that tells its listeners when its height shrinks or grows after the first layout,
 * as when the soft keyboard shows or hides.
 */
public class ResizeLayout extends LinearLayout {

	public interface ResizeListener {
		void onResizeSmall();

		void onResizeLarge();
	}

	public final ArrayList<ResizeListener> listeners = new ArrayList<ResizeListener>();

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// An old height of 0 means the first layout, which is not a resize; an equal height means
		// only the width changed.
		if (oldh == 0 || h == oldh) {
			return;
		}
		// Iterates a copy, so a listener may add or remove listeners during the callback without
		// ConcurrentModificationException.
		for (ResizeListener listener : new ArrayList<ResizeListener>(listeners)) {
			if (h < oldh) {
				listener.onResizeSmall();
			} else {
				listener.onResizeLarge();
			}
		}
	}
}
