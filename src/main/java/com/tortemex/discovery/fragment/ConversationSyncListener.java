package com.tortemex.discovery.fragment;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * Ends a sync of the feedback conversation: stops the refresh spinner and shows the messages,
 * the newest at the bottom.
 */
class ConversationSyncListener implements SyncListener {
    final CustomFeedbackFragment fragment;

    ConversationSyncListener(CustomFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveDevReply(List<Reply> replies) {
        showReplies();
    }

    @Override
    public void onSendUserReply(List<Reply> replies) {
        showReplies();
    }

    private void showReplies() {
        fragment.refreshLayout.setRefreshing(false);
        fragment.adapter.notifyDataSetChanged();
        fragment.scrollToBottom();
    }
}
