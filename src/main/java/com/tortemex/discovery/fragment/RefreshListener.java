package com.tortemex.discovery.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull to refresh on the feedback conversation: syncs it again.
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CustomFeedbackFragment fragment;

    RefreshListener(CustomFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.syncConversation();
    }
}
