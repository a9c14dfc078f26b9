/*
 * Click handler that opens the comment screen through ActivityLauncher.openComment. It passes the
 * current audio's comment URL, title, program id as a string, id, the fixed type "2", the
 * activity's recordV, mini-player image, share URL, program name and play URL, plus a final true
 * flag.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.toolbox.ActivityLauncher;

class CommentShareClickListener implements View.OnClickListener {
    final ImageTextAndAudioActivity activity;

    CommentShareClickListener(ImageTextAndAudioActivity imageTextAndAudioActivity) {
        this.activity = imageTextAndAudioActivity;
    }

    @Override
    public void onClick(View view) {
        ActivityLauncher.openComment(this.activity, this.activity.audio.getcommentUrl(), this.activity.audio.getTitle(), String.valueOf(this.activity.audio.getProgramId()), this.activity.audio.getId(), "2", this.activity.recordV, this.activity.audio.getMiniPlayerImage(null), this.activity.audio.builderShareUrl(), this.activity.audio.getProgramName(), this.activity.audio.getPlayUrl(), true);
    }
}
