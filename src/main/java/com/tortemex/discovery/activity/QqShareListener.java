/*
 * Receives QQ UI callbacks but ignores them all: cancel, completion and error leave the activity
 * unchanged and show nothing.
 */
package com.tortemex.discovery.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {

    final ImageTextAndAudioActivity activity;

    QqShareListener(ImageTextAndAudioActivity audioCommentActivity) {
        activity = audioCommentActivity;
    }

    public void onCancel() {
    }

    public void onComplete(Object response) {
    }

    public void onError(UiError error) {
    }
}
