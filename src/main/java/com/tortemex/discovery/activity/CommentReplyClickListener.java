/*
 * Opens a ReplyCommentFragment for the clicked comment by adding it to the activity's support
 * fragment manager under the tag "commonReplyPop", with no container view. The flag passed is the
 * negation of showProgramDetail.
 */
package com.tortemex.discovery.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tortemex.discovery.fragment.ReplyCommentFragment;
import com.tortemex.discovery.model.Comment;

class CommentReplyClickListener implements View.OnClickListener {

	final CommentListAdapter adapter;
	final Comment comment;

	CommentReplyClickListener(CommentListAdapter adapter, Comment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		FragmentManager fm = adapter.activity.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ReplyCommentFragment replyCommentFragment = ReplyCommentFragment.newInstance(!adapter.activity.showProgramDetail);
		replyCommentFragment.setComment(comment);
		ft.add(replyCommentFragment, "commonReplyPop");
		// Allows the commit even after the activity's state has been saved; the trade-off is that
		// the transaction may be lost on restore.
		ft.commitAllowingStateLoss();
	}

}
