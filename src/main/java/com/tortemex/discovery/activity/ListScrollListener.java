/*
 * Scroll listener for GetListenerListActivity whose two callbacks have empty bodies, so attaching
 * it leaves scrolling unchanged; it only keeps a reference to the activity.
 */
package com.tortemex.discovery.activity;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener
{
	final GetListenerListActivity activity;

    ListScrollListener(GetListenerListActivity activity) {
        this.activity = activity;
    }

    /**
     * 滑动监听
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
