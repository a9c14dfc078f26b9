package com.tortemex.discovery.view;

/**
 * Callback of LoadMoreListView: asked for the next page when the list is scrolled to its end.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
