/*
 * Receives the Tencent share callbacks for the player page; the activity reference is stored, but
 * none of the three callbacks reads it, so no share result changes player state.
 */
package com.tortemex.discovery.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Tencent UI listener that ignores completion, errors and cancellation alike.
 */
class PlayerShareUiListener implements IUiListener {
        final PlayerActivity activity;

        PlayerShareUiListener(PlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError error) {
        }

        @Override
        public void onCancel() {
        }
    }
