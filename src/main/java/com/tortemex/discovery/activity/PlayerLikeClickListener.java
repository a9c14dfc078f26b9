/*
 * Click handler on the player page. It keeps one PlayerActivity and one Audio, both fixed at
 * construction, and on every click passes that same audio to the activity.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.stat.StatReporter;

/**
 * Logs the same two events as PlayerFavoriteClickListener, in reverse order, but calls
 * markAudioListened.
 */
class PlayerLikeClickListener implements View.OnClickListener {
    final PlayerActivity activity;
    final Audio audio;

    PlayerLikeClickListener(PlayerActivity activity, Audio audio) {
        this.activity = activity;
        this.audio = audio;
    }

    @Override
    public void onClick(View view) {
        // Both stat events are sent before markAudioListened runs, so they are recorded even if
        // that call throws.
        StatReporter.onEvent("Nowplaying_like");
        StatReporter.onEvent("Player_favorite_Click");
        this.activity.markAudioListened(this.audio);
    }
}
