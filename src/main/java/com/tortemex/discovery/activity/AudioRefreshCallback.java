/*
 * Bridges an AudioCallback to the player screen: when an audio is ready, it asks the owner
 * activity to load that audio's comment page with the mode "more".
 */
package com.tortemex.discovery.activity;

import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.toolbox.AudioCallback;

class AudioRefreshCallback implements AudioCallback {
        final PlayerActivity owner;

        AudioRefreshCallback(PlayerActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onAudioReady(Audio audio) {
            owner.loadCommentPage(audio, "more");
        }
    }
