/*
 * Handles the server reply to a posted comment. Only a reply of exactly "1" counts as success. The
 * comment is then rebuilt from the fields captured at construction and saved locally, and an event
 * carrying the audio id is posted on EventBus. A success toast and stat calls follow, then each
 * share button whose tag is "1" triggers its follow-up action. Any other reply does nothing beyond
 * the initial getCurrentAudio call.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.tortemex.discovery.R;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.sync.CommentDao;
import com.tortemex.discovery.event.IntValueHolder;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.Comment;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.stat.StatUploader;
import com.tortemex.discovery.toolbox.TimeUtils;

import de.greenrobot.event.EventBus;

class CommentPostListener implements Response.Listener<String> {
    final Audio audio;
    final ImageTextAndAudioActivity activity;
    final String content;
    final String createTime;
    final String docUrl;
    final String shareUrl;

    CommentPostListener(ImageTextAndAudioActivity audioCommentActivity,
                                String docUrl, String createTime,
                                String content, Audio audio,
                                String shareUrl) {
        this.activity = audioCommentActivity;
        this.docUrl = docUrl;
        this.createTime = createTime;
        this.content = content;
        this.audio = audio;
        this.shareUrl = shareUrl;
    }

    public void handleResponse(String response) {
        activity.getCurrentAudio();
        if ("1".equals(response)) {
            StatReporter.onEvent("NP_tuwen_comment");
            // The saved copy takes the current user's nickname plus the doc url, create time and
            // text captured when the listener was built.
            Comment comment = new Comment();
            comment.setUname(UserHelper.getNickName());
            comment.setDoc_url(this.docUrl);
            comment.setCreate_time(this.createTime);
            comment.setComment_contents(this.content);
            CommentDao.saveComment(comment);
            EventBus.getDefault().post(new IntValueHolder(audio.getId()));
            activity.showToast(R.string.sound_info_comment_suc);
            StatUploader.sendStatUrl(TimeUtils.getCurrentTimeString() + "#action#type=replay");
            // These tags are "0"/"1" toggles, as QqButtonClickListener sets for qqButton. Each tag
            // must already be set, since getTag() is compared directly.
            if (activity.wechatButton.getTag().equals("1")) {
                activity.updateProgress();
            }

            if (activity.weiboButton.getTag().equals("1")) {
                activity.shareToWeibo(this.shareUrl);
            }

            if (activity.qqButton.getTag().equals("1")) {
                activity.shareToQzone(this.shareUrl);
            }

        }
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
