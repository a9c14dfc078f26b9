/*
 * Handles the server reply to a submitted comment. The fields hold the document url, time, text
 * and audio key captured when the request was built, because the reply arrives later on a
 * callback. Only a reply of exactly "1" counts as success: the comment is stored through
 * CommentDao, the comment page is reloaded with mode "get", a toast and a stat url are sent, and
 * the comment is shared to each ticked platform. Any other reply just hides the input.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.tortemex.discovery.R;
import com.tortemex.discovery.model.Comment;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatUploader;
import com.tortemex.discovery.sync.CommentDao;
import com.tortemex.discovery.toolbox.TimeUtils;

class CommentSubmitResponseListener implements Response.Listener<String> {
        final PlayerActivity owner;
        final String docUrl;
        final String time;
        final String content;
        final String audioKey;

        CommentSubmitResponseListener(PlayerActivity owner, String docUrl, String time, String content, String audioKey) {
            this.owner = owner;
            this.docUrl = docUrl;
            this.time = time;
            this.content = content;
            this.audioKey = audioKey;
        }

        public void handleCommentResult(String responseString) {
            owner.hideCommentInput();
            if ("1".equals(responseString)) {
                Comment comment = new Comment();
                // The name comes from the session, not from the reply, so the stored comment
                // carries the current user's nickname.
                comment.setUname(UserHelper.getNickName());
                comment.setDoc_url(this.docUrl);
                comment.setCreate_time(this.time);
                comment.setComment_contents(this.content);
                CommentDao.saveComment(comment);
                // Reloads for the activity's current audio, not for the audio key captured in the
                // constructor.
                owner.loadCommentPage(owner.currentAudio, "get");
                owner.showToast(R.string.comment_success);
                // The stat url is the current time string followed by "#action#type=replay".
                StatUploader.sendStatUrl(TimeUtils.getCurrentTimeString() + "#action#type=replay");

                // share to every platform whose check box is ticked
                if(owner.wechatButton.getTag().equals("1")){
                    owner.shareToWechatMoments();
                }
                if(owner.weiboButton.getTag().equals("1")){
                    owner.shareToWeibo(this.audioKey);
                }
                if(owner.qqButton.getTag().equals("1")){
                    owner.shareToQzone(this.audioKey);
                }
            }
        }

        @Override
        public void onResponse(String response) {
            handleCommentResult(response);
        }
    }
