/*
 * Runnable that shows the share-success toast on the application context and then finishes the
 * share activity.
 */
package com.tortemex.discovery.activity;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.toolbox.ToastUtils;

class ShareSuccessRunnable implements Runnable {
    final ShareContentActivity activity;

    ShareSuccessRunnable(ShareContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The toast uses the application context rather than the activity, which is finished on
        // the next line.
        ToastUtils.showToastText(FMApplication.getInstance(), "分享成功");
        activity.finish();
    }
}
