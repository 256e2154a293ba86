/*
 * Keeps one page object per adapter position and builds only those within offscreenPageLimit of
 * the current page. Every child is stacked at the same place, and the child matching the current
 * page is the only one left visible. Calls made before setAdapter only store the limit or
 * listener. Touch handling records the down point and, on release, turns a mostly horizontal move
 * past the touch slop into a one-page step that PageChangeListener hears about.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Shows one page of its adapter at a time; a horizontal swipe moves one page. The pages are the
 * views the adapter adds to this pager, each filling it.
 */
public class SwipePager extends ViewGroup {

	public interface PageChangeListener {
		void onPageSelected(int position);
	}

	private PagerAdapter adapter;
	/**
	 * One slot per adapter position, null until that page is instantiated. Slots are never
	 * cleared, so pages that fall outside the limit stay built.
	 */
	private Object[] items;
	private int currentItem;
	private int offscreenPageLimit = 1;
	private PageChangeListener pageChangeListener;
	private final int touchSlop;
	private float downX;
	private float downY;

	public SwipePager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
		items = new Object[adapter.getCount()];
		currentItem = 0;
		populate();
	}

	/** Pages this many steps from the current one are built ahead of time. */
	public void setOffscreenPageLimit(int limit) {
		// Values below 1 are raised to 1, so 0 becomes 1 and the neighbours of the current page
		// are always built.
		offscreenPageLimit = Math.max(1, limit);
		populate();
	}

	/** Shows the page; a change to another page is reported to the listener. */
	public void setCurrentItem(int item) {
		// Out-of-range and unchanged positions return early, so the listener hears only real
		// changes.
		if (adapter == null || item < 0 || item >= items.length || item == currentItem) {
			return;
		}
		currentItem = item;
		populate();
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(item);
		}
	}

	public void setOnPageChangeListener(PageChangeListener listener) {
		pageChangeListener = listener;
	}

	private void populate() {
		if (adapter == null || items.length == 0) {
			return;
		}
		adapter.startUpdate();
		// The window is clamped to the array. With 2 pages, current 0 and limit 1, i runs from 0
		// to 1, so both pages are built on the first populate.
		int last = Math.min(items.length - 1, currentItem + offscreenPageLimit);
		for (int i = Math.max(0, currentItem - offscreenPageLimit); i <= last; i++) {
			if (items[i] == null) {
				items[i] = adapter.instantiateItem(this, i);
			}
		}
		adapter.finishUpdate(items[currentItem]);
		// Visibility is reset for every child on each pass. Only children matching the current
		// page object remain VISIBLE.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setVisibility(adapter.isViewFromObject(child, items[currentItem]) ? VISIBLE : GONE);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);
		// Every child is measured exactly to the pager's size less padding, so each page fills it.
		int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// All children share the padded origin; only their visibility tells them apart.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
		}
	}

	/**
	 * Takes the gesture away from a child only once a move counts as a swipe, so children still
	 * get taps and vertical drags.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			return isSwipe(event);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event is consumed so later moves and the up event keep arriving here.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			// At the first or last page the step falls outside the range, and setCurrentItem
			// ignores it.
			if (isSwipe(event)) {
				// A swipe to the left shows the next page, to the right the previous one.
				setCurrentItem(currentItem + (event.getX() < downX ? 1 : -1));
			}
			return true;
		default:
			return true;
		}
	}

	/**
	 * A swipe is horizontal travel beyond the touch slop that also exceeds vertical travel. With
	 * slop 16, dx 40 and dy 10 is a swipe, but dx 40 and dy 50 is not.
	 */
	private boolean isSwipe(MotionEvent event) {
		float dx = Math.abs(event.getX() - downX);
		return dx > touchSlop && dx > Math.abs(event.getY() - downY);
	}
}
