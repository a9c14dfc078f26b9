/*
 * Scroll listener for the follow screen whose two callbacks have empty bodies, so scroll state
 * changes and positions trigger no action.
 */
package com.tortemex.discovery.activity;

import android.widget.AbsListView;

class FollowScrollListener implements AbsListView.OnScrollListener {

    final FollowActivity activity;

    FollowScrollListener(FollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }
}
