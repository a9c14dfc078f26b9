/*
 * Click handler that logs two stat events and passes the Audio captured at construction to
 * delayedFavorite. It therefore acts on that audio even if the current track has changed since.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.stat.StatReporter;

class PlayerFavoriteClickListener implements View.OnClickListener {
    final PlayerActivity activity;
    final Audio audio;

    PlayerFavoriteClickListener(PlayerActivity activity, Audio audio) {
        this.activity = activity;
        this.audio = audio;
    }

    @Override
    public void onClick(View view) {
        StatReporter.onEvent("Player_favorite_Click");
        StatReporter.onEvent("Nowplaying_like");
        this.activity.delayedFavorite(this.audio);
    }
}
