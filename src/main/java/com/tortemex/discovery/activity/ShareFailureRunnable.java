/*
 * Runnable that shows the share-failure toast on the application context. Unlike
 * ShareSuccessRunnable, it leaves the activity open.
 */
package com.tortemex.discovery.activity;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.toolbox.ToastUtils;

class ShareFailureRunnable implements Runnable {
    final ShareContentActivity activity;

    ShareFailureRunnable(ShareContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtils.showToastText(FMApplication.getInstance(), "分享失败");
    }
}
