package com.tortemex.discovery.fragment;

import android.text.TextUtils;
import android.view.View;

import com.tortemex.discovery.R;
import com.tortemex.discovery.toolbox.ToastUtils;

/**
 * Adds the typed text to the feedback conversation as the user's message and syncs it; an empty
 * text is not sent.
 */
class SendClickListener implements View.OnClickListener {
    final CustomFeedbackFragment fragment;

    SendClickListener(CustomFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String content = fragment.inputText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastResource(fragment.getActivity(), R.string.feedback_input_empty);
            return;
        }
        fragment.inputText.setText("");
        fragment.conversation.addUserReply(content);
        fragment.adapter.notifyDataSetChanged();
        fragment.syncConversation();
    }
}
