/*
 * Scroll listener for the friends list; both its state-change and scroll callbacks are empty, so
 * attaching it adds no paging or other behaviour.
 */
package com.tortemex.discovery.activity;

import android.widget.AbsListView;

class WeiBoFriendsScrollListener implements AbsListView.OnScrollListener {

    final GetWeiBoFriendsActivity activity;

    WeiBoFriendsScrollListener(GetWeiBoFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
