/*
 * Shows the message chosen by WechatMomentsShareResultListener when run. That listener posts it to
 * the main looper, so the toast appears on the main thread.
 */
package com.tortemex.discovery.activity;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.toolbox.ToastUtils;

class WechatMomentsShareToastRunnable implements Runnable {

    final WechatMomentsShareResultListener owner;
    final String message;

    WechatMomentsShareToastRunnable(WechatMomentsShareResultListener shareResultListener2, String msg) {
        owner = shareResultListener2;
        message = msg;
    }

    public void run() {
        ToastUtils.showToastText(FMApplication.getInstance(), message);
    }
}
