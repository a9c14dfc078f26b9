/*
 * Scroll listener for the AutoDownloadActivity list; it keeps a reference to the activity but does
 * nothing on scroll-state changes or scroll position.
 */
package com.tortemex.discovery.activity;

import android.widget.AbsListView;

class AutoDownloadScrollListener implements AbsListView.OnScrollListener {

    final AutoDownloadActivity activity;

    AutoDownloadScrollListener(AutoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
