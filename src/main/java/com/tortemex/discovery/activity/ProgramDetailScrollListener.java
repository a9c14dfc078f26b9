/*
 * Fades the program detail title as the list header scrolls away. This runs only when there are
 * more than five audio items.
 */
package com.tortemex.discovery.activity;

import android.view.View;
import android.widget.AbsListView;

class ProgramDetailScrollListener implements AbsListView.OnScrollListener {

    final ProgramDetailActivity activity;

    ProgramDetailScrollListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // With five items or fewer, the title alpha is never changed here.
        if (activity.audioList.size() > 5) {

            if (firstVisibleItem == 0) {
                int headerHeightLimitBottom = activity.swipeThreshold;
                if (activity.uploaderLayout != null
                        && activity.uploaderLayout.getVisibility() == View.VISIBLE) {
                    // A visible uploader block lowers the threshold by its height.
                    headerHeightLimitBottom =
                            activity.swipeThreshold - activity.uploaderLayout.getHeight();
                }
                if (activity.headerView.getBottom() > 0
                        && activity.headerView.getBottom() < headerHeightLimitBottom) {
                    activity.updateTitleAlpha(255);
                } else if (activity.headerView.getBottom() > 0) {
                    // Alpha rises linearly as the header's bottom moves toward the threshold.
                    // Example: threshold 200, header height 400, bottom 300 gives 255 -
                    // (int)(100/200*255) = 255 - 127 = 128. A bottom at or below 0 leaves the
                    // alpha unchanged.
                    activity.updateTitleAlpha(255 - (int) ((float) (activity.headerView.getBottom()
                            - headerHeightLimitBottom) / (activity.headerView.getHeight() - headerHeightLimitBottom) * 255.0F));
                }
            } else {
                // Once the header row scrolls off, the title is fully opaque.
                activity.updateTitleAlpha(255);
            }
        }
    }
}
