/*
 * Vitamio error callback that clears the activity's started flag and returns false, so the error
 * is reported as not handled here.
 */
package com.tortemex.discovery.activity;

import io.vov.vitamio.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final VideoPlayActivity activity;

    VideoErrorListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.started = false;
        return false;
    }
}
