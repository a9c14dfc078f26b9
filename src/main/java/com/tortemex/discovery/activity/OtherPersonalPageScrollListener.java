/*
 * Fades the title in as the profile header scrolls away, comparing the header's bottom edge with
 * activity.swipeThreshold.
 */
package com.tortemex.discovery.activity;

import android.widget.AbsListView;

/**
 * {@link AbsListView.OnScrollListener} implementation to monitor list scroll position,
 * and alter the title alpha accordingly.
 */
class OtherPersonalPageScrollListener implements AbsListView.OnScrollListener {

    final OtherPersonalPageActivity activity;

    OtherPersonalPageScrollListener(OtherPersonalPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0) {
            int threshold = activity.swipeThreshold;
            // Below the threshold the title is fully opaque; a bottom of 0 or less leaves the
            // alpha unchanged.
            if (activity.headerView.getBottom() > 0 && activity.headerView.getBottom() < threshold) {
                activity.setTitleAlpha(255);
            } else if (activity.headerView.getBottom() > 0) {
                // Linear fade by the share of the range between the threshold and the header
                // height that is still showing. For example, threshold 100, height 500 and bottom
                // 300 give 255 - (int)(200/400*255) = 255 - 127 = 128.
                activity.setTitleAlpha(255 - (int) ((float) (activity.headerView.getBottom() - threshold)
                        / (activity.headerView.getHeight() - threshold) * 255));
            }
        } else {
            // Once the header row has scrolled out of view, the title is fully opaque.
            activity.setTitleAlpha(255);
        }
    }
}
