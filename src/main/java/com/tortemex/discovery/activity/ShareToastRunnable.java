/*
 * Shows a prepared toast message when run. ShareResultListener posts it to the main looper, so the
 * message appears on the main thread.
 */
package com.tortemex.discovery.activity;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.toolbox.ToastUtils;

class ShareToastRunnable implements Runnable {

    final ShareResultListener owner;
    final String message;

    ShareToastRunnable(ShareResultListener shareResultListener, String message) {
        owner = shareResultListener;
        this.message = message;
    }

    public void run() {
        ToastUtils.showToastText(FMApplication.getInstance(), message);
    }
}
