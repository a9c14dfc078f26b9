package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.Comments;
import com.tortemex.discovery.toolbox.JsonUtils;

/**
 * Handles a page of comments. A loadType of "more" appends to the current result; any other value
 * replaces it.
 */
class CommentsResponseListener implements Response.Listener<String> {

	final CommentActivity activity;
	final String loadType;

	CommentsResponseListener(CommentActivity activity, String loadType) {
		this.activity = activity;
		this.loadType = loadType;
	}

	@Override
	public void onResponse(String response) {
		if (!TextUtils.isEmpty(response)) {
			Comments data = JsonUtils.fromJson(response, Comments.class);
			if (data != null) {
				// The page counter advances only when the body parses to a non-null result.
				activity.page++;
				if ("more".equals(loadType)) {
					activity.commentsResult.setCount(data.getCount());
					activity.commentsResult.setJoin_count(data.getJoin_count());
					activity.commentsResult.getComments().addAll(data.getComments());
				} else {
					// A replacing load drops the old result. Comments already held on the activity
					// are then merged into the new one.
					activity.commentsResult = data;
					// 合并
					if (activity.comments != null && activity.comments.size() > 0 && activity.commentsResult != null) {
						activity.mergeComments();
					}
				}
				activity.adapter.notifyDataSetChanged();
				activity.fetchUserInfos(data.getComments());
			}
		}
		// Runs even for an empty or unparseable body, so the count is refreshed after every
		// response, and the list may ask for the next page again.
		activity.refreshCommentCount(true);
		activity.commentList.finishLoading();
	}

}
