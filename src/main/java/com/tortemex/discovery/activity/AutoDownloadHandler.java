/*
 * Handler that routes messages to AutoDownloadActivity: message what 0 calls its getAnchorView,
 * what 1 shows a short toast saying the time was already set, and any other code is ignored.
 */
package com.tortemex.discovery.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * The no-argument Handler constructor binds to the Looper of the thread that creates it, so
 * handleMessage runs on that thread.
 */
class AutoDownloadHandler extends Handler {
    final AutoDownloadActivity activity;

    AutoDownloadHandler(AutoDownloadActivity autoDownloadActivity) {
        this.activity = autoDownloadActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0) {
            this.activity.getAnchorView();
        } else if (message.what == 1) {
            Toast.makeText(this.activity, "您已经设置过该时间了！", Toast.LENGTH_SHORT).show();
        }
    }
}
