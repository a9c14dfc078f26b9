/*
 * Click handler for the now-playing screen: each tap records the "Nowplaying_like" statistics
 * event, then asks the activity to cancel the favorite for the audio given at construction.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.stat.StatReporter;

class AudioLikeClickListener implements View.OnClickListener {

    final AudioPlayActivity activity;
    final Audio audio;

    AudioLikeClickListener(AudioPlayActivity activity, Audio audio) {
        this.activity = activity;
        this.audio = audio;
    }

    @Override
    public void onClick(View view) {
        StatReporter.onEvent("Nowplaying_like");
        activity.cancelFavorite(audio);
    }
}
