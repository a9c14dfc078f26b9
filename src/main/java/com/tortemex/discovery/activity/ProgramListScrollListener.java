/*
 * Recomputes the special program screen's scroll-dependent alpha from the header view's position
 * each time the list scrolls.
 */
package com.tortemex.discovery.activity;

import android.widget.AbsListView;

class ProgramListScrollListener implements AbsListView.OnScrollListener {
    final SpecialProgramActivity activity;

    ProgramListScrollListener(SpecialProgramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //do nothing.
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // While the first row is visible, the alpha follows the header's bottom edge; a bottom at
        // or below zero leaves it unchanged. Any other first row forces 255.
        if (firstVisibleItem == 0) {
            if (activity.headerView.getBottom() > 0 && activity.headerView.getBottom() < activity.swipeThreshold) {
                activity.applyScrollAlpha(255);
            } else if (activity.headerView.getBottom() > 0) {
                // With height 500 and threshold 100, a bottom of 300 gives 255 - (200/400)*255 =
                // 255 - 127 = 128. A bottom of 500 gives 0, and a bottom equal to the threshold
                // gives 255.
                int value = 255 - (int) (((float) (activity.headerView.getBottom() - activity.swipeThreshold) / (activity.headerView.getHeight() - activity.swipeThreshold)) * 255);
                activity.applyScrollAlpha(value);
            }
        } else {
            activity.applyScrollAlpha(255);
        }
    }
}
