package com.tortemex.discovery.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Tencent UI listener that ignores completion, errors and cancellation alike.
 */
class ShareUiListener2 implements IUiListener {
        final PlayerActivity activity;

        ShareUiListener2(PlayerActivity activity) {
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
