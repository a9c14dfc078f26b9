/*
 * Handles the server reply to a posted comment. The keyboard is always hidden. Only a body of
 * exactly "1" counts as success; on success the listener saves a local Comment built from the
 * captured fields and posts an IntValueHolder carrying the activity's audio id on the default
 * EventBus. It then reloads comments, shows a toast and sends a stat line. Finally it shares to
 * each platform whose button tag is "1".
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.tortemex.discovery.R;
import com.tortemex.discovery.event.IntValueHolder;
import com.tortemex.discovery.model.Comment;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatUploader;
import com.tortemex.discovery.sync.CommentDao;
import com.tortemex.discovery.toolbox.TimeUtils;

import de.greenrobot.event.EventBus;

class CommentPostResponseListener implements Response.Listener<String> {

	final CommentActivity activity;
	final String docUrl;
	final String createTime;
	final String commentContents;
	final String commentId;
	final String targetId;

	CommentPostResponseListener(CommentActivity activity, String docUrl, String createTime,
			String commentContents, String commentId, String targetId) {
		this.activity = activity;
		this.docUrl = docUrl;
		this.createTime = createTime;
		this.commentContents = commentContents;
		this.commentId = commentId;
		this.targetId = targetId;
	}

	@Override
	public void onResponse(String response) {
		activity.hideInputMethod();
		
		// Any other body, including an empty one, changes nothing beyond hiding the keyboard.
		if ("1".equals(response)) {
			Comment data = new Comment();
			data.setUname(UserHelper.getNickName());
			data.setDoc_url(docUrl);
			data.setCreate_time(createTime);
			data.setComment_contents(commentContents);
			CommentDao.saveComment(data);
			EventBus.getDefault().post(new IntValueHolder(activity.audioId));
			// The reload uses the captured docUrl and commentId with load type "get".
			activity.loadComments(docUrl, commentId, "get");
			activity.showToast(R.string.comment_success);
			StatUploader.sendStatUrl(TimeUtils.getCurrentTimeString() + "#action#type=replay"); 
			// Each share button's tag is checked separately, so several platforms can be shared to
			// after a single post.
			if(activity.wechatButton.getTag().equals("1")) {
				activity.shareToWechat(targetId);
			}
			if(activity.weiboButton.getTag().equals("1")) {
				activity.shareToWeibo(targetId);
			}
			if(activity.qzoneButton.getTag().equals("1")) {
				activity.shareToQzone(targetId);
			}
		}
	}

}
