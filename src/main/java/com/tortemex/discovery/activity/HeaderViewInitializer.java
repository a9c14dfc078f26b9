/*
 * One-shot pre-draw hook that finishes building the player's main list once its height is known.
 * It sizes the header, adds both header views before the adapter, and attaches the comment scroll
 * and load-more listeners. It also wires the touch and click listeners of the recommend and play
 * lists, each of which reaches the activity back through this object.
 */
package com.tortemex.discovery.activity;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

class HeaderViewInitializer implements ViewTreeObserver.OnPreDrawListener {
        final PlayerActivity activity;
        final View headerView;

        HeaderViewInitializer(PlayerActivity activity, View headerView) {
            this.activity = activity;
            this.headerView = headerView;
        }

        @Override
        public boolean onPreDraw() {
            // Unregistering first keeps later frames from adding the headers and listeners again.
            this.activity.mainListView.getViewTreeObserver().removeOnPreDrawListener(this);
            // the header view takes the full height of the list
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.activity.mainListView.getHeight());
            this.headerView.setLayoutParams(params);
            this.activity.mainListView.setOnScrollListener(new CommentAreaScrollListener(this));
            // Headers go in before setAdapter, since ListView on older Android versions throws if
            // addHeaderView is called after an adapter is set.
            this.activity.mainListView.addHeaderView(this.headerView);
            this.activity.mainListView.addHeaderView(this.activity.commentHeaderView);
            this.activity.mainListView.setAdapter(this.activity.commentsAdapter);
            this.activity.mainListView.setOnLoadMoreListener(this.activity);
            this.activity.mainListView.setOnTouchListener(new ListParentTouchResetListener(this));
            this.activity.recommendListView.setOnTouchListener(new HeaderTouchInterceptListener(this));
            this.activity.playListView.setOnTouchListener(new SecondaryTouchInterceptListener(this));
            this.activity.playListView.setOnItemClickListener(new PlaylistItemClickListener(this));
            // Returning true lets the current frame draw.
            return true;
        }
    }
