/*
 * Contract through which comment views report a chosen comment and ask for a data refresh.
 */
package com.tortemex.discovery.fragment;

import com.tortemex.discovery.model.Comment;

public interface CommentCallback {
	void onCommentSelected(Comment comment);
	void onDataRefresh();
}
