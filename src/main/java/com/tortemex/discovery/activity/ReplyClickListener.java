/*
 * Row click handler that opens a ReplyCommentFragment for the tapped comment. The fragment is
 * added through the activity's support fragment manager under the tag playerReplyPop, with no
 * container view.
 */
package com.tortemex.discovery.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tortemex.discovery.fragment.ReplyCommentFragment;
import com.tortemex.discovery.model.Comment;

class ReplyClickListener implements View.OnClickListener {
    final ImageTextAndAudioCommentAdapter adapter;
    final Comment comment;

    ReplyClickListener(ImageTextAndAudioCommentAdapter commentListAdapter2, Comment comment) {
        this.adapter = commentListAdapter2;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        FragmentTransaction beginTransaction = this.adapter.activity.getSupportFragmentManager().beginTransaction();
        ReplyCommentFragment replyCommentFragment = ReplyCommentFragment.newInstance(true);
        replyCommentFragment.setComment(this.comment);
        beginTransaction.add(replyCommentFragment, "playerReplyPop");
        // commitAllowingStateLoss lets the click commit even after the activity's state was saved,
        // where commit would throw; the transaction may then be lost if the activity is restored.
        beginTransaction.commitAllowingStateLoss();
    }
}
