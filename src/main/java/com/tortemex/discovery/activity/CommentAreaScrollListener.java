/*
 * Watches the player's main list and fires the NP_commentsArea stats event when scrolling goes
 * idle or flings while the list offset is more than 60dp, converted to pixels for the screen. It
 * reads and writes loadingComments on the activity reached through the HeaderViewInitializer.
 */
package com.tortemex.discovery.activity;

import android.widget.AbsListView;

import com.tortemex.discovery.stat.StatReporter;

class CommentAreaScrollListener implements AbsListView.OnScrollListener {
        final HeaderViewInitializer initializer;

        CommentAreaScrollListener(HeaderViewInitializer initializer) {
            this.initializer = initializer;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // reported once, after the list has been scrolled past 60dp
            if ((scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) && !this.initializer.activity.loadingComments && this.initializer.activity.getListScrollOffset() > com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(this.initializer.activity, 60)) {
                // The flag is raised before the event is sent, so later idle or fling states fail
                // the check while it stays true.
                this.initializer.activity.loadingComments = true;
                StatReporter.onEvent("NP_commentsArea");
            }

        }

        /**
         * Per-frame scroll callbacks are ignored; only scroll-state changes are checked.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }
