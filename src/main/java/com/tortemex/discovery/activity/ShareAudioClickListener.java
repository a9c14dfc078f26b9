/*
 * Click handler that opens the share dialog for the current audio. It passes the fixed event name
 * share_audio and type ra along with the title, program name, image, share URL, play URL and id;
 * nothing happens while audio is null.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class ShareAudioClickListener implements View.OnClickListener {
    final ImageTextAndAudioActivity activity;

    ShareAudioClickListener(ImageTextAndAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.audio != null) {
            activity.showShareDialog(activity.audio, "share_audio", activity.title, activity.audio.getProgramName(), activity.audio.getMiniPlayerImage(null), activity.audio.builderShareUrl(), activity.audio.getPlayUrl(), "ra", String.valueOf(activity.audio.getId()));
        }
    }
}
