/*
 * Runs when the Vitamio player is prepared: it sets playTime, resets speed to 1.0, hides the
 * guide, starts playback and the hide timer, and only then sets started.
 */
package com.tortemex.discovery.activity;

import io.vov.vitamio.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoPlayActivity activity;

    VideoPreparedListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // getDuration is in milliseconds, so 125400 becomes "125"; integer division drops the
        // rest.
        activity.playTime = String.valueOf(mp.getDuration() / 1000);
        mp.setPlaybackSpeed(1.0f);
        activity.hideGuide();
        activity.videoView.start();
        activity.startHideTimer();
        activity.started = true;
    }
}
