/*
 * Scroll handler that turns the header's on-screen position into an alpha value for
 * activity.applyScrollAlpha. Only onScroll does any work.
 */
package com.tortemex.discovery.activity;

import android.widget.AbsListView;

class SpecialDetailScrollListener implements AbsListView.OnScrollListener {
    final SpecialDetailActivity activity;

    SpecialDetailScrollListener(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Once the header row has scrolled out of view (firstVisibleItem above 0), alpha is fixed
        // at full 255.
        if (firstVisibleItem == 0) {
            // A header bottom between 0 and swipeThreshold, both exclusive, gives 255. A bottom at
            // or below 0 makes no call at all.
            if (activity.headerView.getBottom() > 0 && activity.headerView.getBottom() < activity.swipeThreshold) {
                activity.applyScrollAlpha(255);
            } else if (activity.headerView.getBottom() > 0) {
                // For example, height 600, threshold 100 and bottom 350 give (250/500)*255 =
                // 127.5, cast to 127, so alpha is 128. A fully shown header (bottom 600) gives 0.
                int alpha = (int) (((float) (activity.headerView.getBottom() - activity.swipeThreshold) /
                        (activity.headerView.getHeight() - activity.swipeThreshold)) * 255);
                alpha = 255 - alpha;
                activity.applyScrollAlpha(alpha);
            }
        } else {
            activity.applyScrollAlpha(255);
        }
    }
}
