/*
 * Click handler bound to one Audio that asks the live play activity to add that audio to
 * favorites.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.Audio;

class LiveAudioCollectClickListener implements View.OnClickListener {
    final LiveAudioPlayActivity activity;
    final Audio audio;

    LiveAudioCollectClickListener(LiveAudioPlayActivity activity, Audio audio) {
        super();
        this.activity=activity;
        this.audio = audio;
    }

    public void onClick(View v) {
        activity.addFavorite(audio);
    }
}
