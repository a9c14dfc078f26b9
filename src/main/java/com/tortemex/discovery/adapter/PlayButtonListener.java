/*
 * Click handler that resets playback by calling onPlayerReset on the AudioPlayActivity held as the
 * owner view's context.
 */
package com.tortemex.discovery.adapter;

import android.view.View;

import com.tortemex.discovery.activity.AudioPlayActivity;

class PlayButtonListener implements View.OnClickListener {
    final AudioPlayerView owner;

    PlayButtonListener(AudioPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The owner's context must be an AudioPlayActivity; a null context skips the call.
        AudioPlayActivity activity = (AudioPlayActivity) owner.context;
        if (activity != null) {
            activity.onPlayerReset();
        }
    }
}
