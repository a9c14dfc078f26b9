/*
 * Click handler bound to one Audio that asks the live play activity to cancel that audio's
 * favorite.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.Audio;

class LiveAudioPlayClickListener implements View.OnClickListener {
    final LiveAudioPlayActivity activity;
    final Audio audio;

    LiveAudioPlayClickListener(LiveAudioPlayActivity activity, Audio audio) {
        super();
        this.activity=activity;
        this.audio = audio;
    }

    public void onClick(View v) {
        activity.cancelFavorite(audio);
    }
}
