/*
 * Scroll listener for the comment list of ImageTextAndAudioActivity. While a scroll is active, it
 * sets the title bar's alpha from the header's position, fully opaque once the header content
 * reaches the title height. On idle or fling, it adjusts the list's bottom padding and the
 * quick-return footer flag. On idle, it also posts ScrollPositionRunnable to measure the scroll
 * offset 200 ms later.
 */
package com.tortemex.discovery.activity;

import android.widget.AbsListView;

import com.etiennelawlor.quickreturn.library.listeners.ResettableQuickReturnListViewOnScrollListener;
import com.tortemex.discovery.R;

class HeaderScrollListener implements AbsListView.OnScrollListener {
    final ImageTextAndAudioActivity activity;

    HeaderScrollListener(ImageTextAndAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        // hasHeader is set by onScrollStateChanged, so this work happens only during a touch
        // scroll or a fling.
        if (this.activity.hasHeader) {
            int[] iArr = new int[2];
            this.activity.headerContent.getLocationInWindow(iArr);
            // iArr[1] is the header content's window y; at or above headerHeight the header is
            // behind the title, so the title is fully opaque.
            if (iArr[1] <= this.activity.headerHeight) {
                this.activity.updateTitleAlpha(255);
            } else if (i == 0) {
                int headerHeight = this.activity.headerHeight;
                // A bottom between 1 and headerHeight-1 means the header is almost gone, so
                // opaque; a bottom at or above headerHeight fades, and a bottom at or below 0
                // leaves alpha unchanged.
                if (this.activity.headerView.getBottom() <= 0 || this.activity.headerView.getBottom() >= headerHeight) {
                    // Example: headerView height 500, headerHeight 100 and bottom 300 give 255 -
                    // (int)(255 × 200/400) = 255 - 127 = 128; bottom 500 gives 0 and bottom 100
                    // gives 255.
                    if (this.activity.headerView.getBottom() > 0) {
                        // fade the title in as the header scrolls away
                        this.activity.updateTitleAlpha(255 - ((int) (255.0f * (((float) (this.activity.headerView.getBottom() - headerHeight)) / ((float) (this.activity.headerView.getHeight() - headerHeight))))));
                    }
                } else {
                    this.activity.updateTitleAlpha(255);
                }
            } else {
                this.activity.updateTitleAlpha(255);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // True for touch scroll and fling, false for idle; this gates onScroll above.
        this.activity.hasHeader = i != SCROLL_STATE_IDLE;
        if (i == SCROLL_STATE_IDLE || i == SCROLL_STATE_FLING) {
            // Once comments are in view, padding equal to the bottom bar height keeps the last
            // rows clear of the bar, and footersMovable lets the quick-return footer slide; near
            // the top both are reset. footersMovable is static, so it applies to every list using
            // that listener class.
            if (this.activity.commentCountText.isShown() || absListView.getLastVisiblePosition() >= 1) {
                this.activity.commentList.setPadding(0, 0, 0, (int) this.activity.getResources().getDimension(R.dimen.player_bottombar_height));
                this.activity.commentList.invalidate();
                ResettableQuickReturnListViewOnScrollListener.footersMovable = true;
            } else {
                this.activity.commentList.setPadding(0, 0, 0, 0);
                ResettableQuickReturnListViewOnScrollListener.footersMovable = false;
            }
        }
        // State 0 is SCROLL_STATE_IDLE; the 200 ms delay lets the list settle before the offset is
        // measured.
        if (i == 0) {
            this.activity.commentList.postDelayed(new ScrollPositionRunnable(this), 200);
        }
    }
}
