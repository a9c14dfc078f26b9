/*
 * Audio callback for the comment screen: once audio is ready, it loads more comments for the
 * activity's current document URL and name.
 */
package com.tortemex.discovery.activity;

import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.toolbox.AudioCallback;

class CommentAudioListener implements AudioCallback {
    final CommentActivity activity;

    CommentAudioListener(CommentActivity commentactivity) {
        activity = commentactivity;
    }

    @Override
    public void onAudioReady(Audio audio) {
        activity.loadComments(activity.docUrl, activity.docName, "more");
    }
}
