package com.tortemex.discovery.activity;

import android.widget.AbsListView;

/**
 * Scroll listener for the friends list. Both callbacks have empty bodies, so attaching it changes
 * no scrolling, paging or loading behaviour.
 */
class GetListenerScrollListener implements AbsListView.OnScrollListener
{
    /**
     * Neither callback reads this reference; it only ties the listener to its activity.
     */
    final GetListenerActivity activity;

    GetListenerScrollListener(GetListenerActivity activity) {
        this.activity = activity;
    }

    /**
     * Callback method to be invoked while the list view or grid view is being
     * scrolled. If the view is being scrolled, this method will be called
     * before the next frame of the scroll is rendered. In particular, it will
     * be called before any calls to
     * {@link Adapter#getView(int, View, ViewGroup)}.
     *
     * @param view        The view whose scroll state is being reported
     * @param firstVisibleItem the index of the first visible cell (ignore if
     *                    visibleItemCount == 0)
     * @param visibleItemCount the number of visible cells
     * @param totalItemCount   the number of items in the list adaptor
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Callback method to be invoked when the scroll state changes.
     *
     * @param view        The view whose scroll state is being reported
     * @param scrollState The current scroll state. One of
     *                    {@link #SCROLL_STATE_TOUCH_SCROLL} or {@link #SCROLL_STATE_IDLE}.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
