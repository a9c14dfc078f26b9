package com.viewpagerindicator;

import android.view.View;

/**
 * Click listener of the tabs of {@link CustomTabPageIndicator}: selects the tab's page and
 * reports a click on the tab already selected to the reselect listener.
 */
class c implements View.OnClickListener {

	private final CustomTabPageIndicator indicator;

	c(CustomTabPageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onClick(View tab) {
		final int oldSelected = indicator.viewPager.getCurrentItem();
		final int newSelected = (Integer) tab.getTag();
		indicator.viewPager.setCurrentItem(newSelected);
		if (oldSelected == newSelected && indicator.tabReselectedListener != null) {
			indicator.tabReselectedListener.onTabReselected(newSelected);
		}
	}
}
