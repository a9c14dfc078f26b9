package com.viewpagerindicator;

/**
 * Listener of {@link CustomTabPageIndicator} for a click on the tab already selected.
 */
public interface e {

	void onTabReselected(int position);
}
