/*
 * Click handler that acts only when there is a current audio. It logs two stat events, sends
 * AudioPlayController's command 102, then opens the video player with that audio's video URL,
 * title, id and the activity's playRecord. With no current audio the click does nothing.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.AudioPlayController;

class VideoPlayClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    VideoPlayClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Audio audio;
        if((audio = this.activity.getCurrentAudio()) != null) {
            StatReporter.onEvent("Vod_VV");
            StatReporter.onEvent("Player_videoIcon_Click");
            // The command is sent before the video screen is opened.
            AudioPlayController.sendCommand102();
            ActivityLauncher.openVideoPlay(this.activity, audio.getVideoUrl(), audio.getTitle(), this.activity.playRecord, audio.getId(), false);
        }

    }
}
