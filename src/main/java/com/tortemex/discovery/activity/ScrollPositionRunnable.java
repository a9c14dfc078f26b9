/*
 * Runs after the comment list goes idle. It computes the approximate scroll offset from the first
 * child's top and the first visible position, stores it in activity.playbackState, and calls
 * bindViews when the offset is 0.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class ScrollPositionRunnable implements Runnable {
    final HeaderScrollListener owner;

    ScrollPositionRunnable(HeaderScrollListener headerScrollListener) {
        this.owner = headerScrollListener;
    }

    @Override
    public void run() {
        View childAt = this.owner.activity.commentList.getChildAt(0);
        if (childAt != null) {
            // Example: first visible position 2, child height 100 and top -30 give 30 + 200 = 230;
            // rows of unequal height make the value approximate, and only the very top gives 0.
            this.owner.activity.playbackState = (-childAt.getTop()) + (this.owner.activity.commentList.getFirstVisiblePosition() * childAt.getHeight());
            if (this.owner.activity.playbackState == 0) {
                this.owner.activity.bindViews();
            }
        }
    }
}
