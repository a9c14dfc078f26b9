package com.viewpagerindicator;

import android.view.View;

/**
 * Scrolls {@link CustomTabPageIndicator} so that the given tab stands in the middle.
 */
class d implements Runnable {

	private final CustomTabPageIndicator indicator;
	private final View tabView;

	d(CustomTabPageIndicator indicator, View tabView) {
		this.indicator = indicator;
		this.tabView = tabView;
	}

	@Override
	public void run() {
		final int scrollPos = tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2;
		indicator.smoothScrollTo(scrollPos, 0);
		indicator.pendingScroll = null;
	}
}
