/*
 * Handles a failed comment post by calling the activity's getCurrentAudio and then showing the
 * comment-error toast.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.toolbox.ToastUtils;

class CommentPostErrorListener implements Response.ErrorListener {

    final ImageTextAndAudioActivity activity;

    CommentPostErrorListener(ImageTextAndAudioActivity audioCommentActivity) {
        activity = audioCommentActivity;
    }

    public void onErrorResponse(VolleyError error) {
        activity.getCurrentAudio();
        // The toast context is the application instance rather than the activity.
        ToastUtils.showToastResource(FMApplication.getInstance(), R.string.sound_info_comment_error);
    }
}
