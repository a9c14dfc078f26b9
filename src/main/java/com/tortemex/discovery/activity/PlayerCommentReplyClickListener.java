/*
 * Opens the reply popup for a tapped comment. First it refreshes the activity's currentAudio, then
 * it adds a ReplyCommentFragment without a container, tagged "playerReplyPop" and holding the
 * comment.
 */
package com.tortemex.discovery.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tortemex.discovery.fragment.ReplyCommentFragment;
import com.tortemex.discovery.model.Comment;

class PlayerCommentReplyClickListener implements View.OnClickListener {

    final Comment comment;

    final CommentAdapter adapter;

    PlayerCommentReplyClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // currentAudio is refreshed before the fragment is created, so the reply uses the audio
        // playing at tap time.
        adapter.activity.currentAudio = adapter.activity.getCurrentAudio();
        FragmentTransaction ft = adapter.activity.getSupportFragmentManager().beginTransaction();
        ReplyCommentFragment replyCommentFragment = ReplyCommentFragment.newInstance(true);
        replyCommentFragment.setComment(comment);
        ft.add(replyCommentFragment, "playerReplyPop");
        // Allowing state loss lets the popup open even after the activity has saved its state. The
        // popup may then be lost on restore.
        ft.commitAllowingStateLoss();
    }
}
