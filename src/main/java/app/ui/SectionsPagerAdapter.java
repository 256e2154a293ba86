/*
 * Supplies SwipePager with two pages. Position 0 builds a new SearchFragment and any other
 * position a DownloadsFragment, and each fragment's attached view is added to the pager.
 */
package app.ui;

import android.view.View;

/**
 * The video section's pages: 0 is the search page, 1 the downloads page.
 */
public final class SectionsPagerAdapter extends PagerAdapter {

	private final FragmentActivity fragmentManager;

	public SectionsPagerAdapter(FragmentActivity fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public BaseFragment instantiateItem(SwipePager container, int position) {
		BaseFragment fragment = position == 0 ? new SearchFragment() : new DownloadsFragment();
		container.addView(fragmentManager.attachFragment(fragment, container));
		return fragment;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matches a child view to a page object by identity, which is how SwipePager picks the one
		// child to show.
		return ((BaseFragment) object).view == view;
	}
}
