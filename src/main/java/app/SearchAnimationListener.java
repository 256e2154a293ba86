/*
 * Hides the search page's introduction the moment the watched animation starts, by calling
 * SearchFragment.collapseSearch; the end and repeat callbacks do nothing.
 */
package app;

import android.view.animation.Animation;

import app.ui.SearchFragment;

/**
 * Listens to the push-up animation of the search page's progress bar: as the bar comes in, the
 * page's introduction gives way.
 */
public final class SearchAnimationListener implements Animation.AnimationListener {

	private final SearchFragment fragment;

	public SearchAnimationListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Besides hiding the introduction view, this sets the fragment's collapsed flag to true.
		fragment.collapseSearch();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
