/*
 * Reports WeChat Moments share outcomes with toasts. Success calls the activity's reportShare
 * before its toast, and cancel shows its toast directly. Errors show a missing-WeChat message for
 * a WechatClientNotExistException and a generic failure message otherwise.
 */
package com.tortemex.discovery.activity;

import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.toolbox.ToastUtils;

import java.util.HashMap;

class WechatMomentsShareResultListener implements PlatformActionListener {
    final ImageTextAndAudioActivity activity;

    WechatMomentsShareResultListener(ImageTextAndAudioActivity audioCommentActivity) {
        activity = audioCommentActivity;
    }

    public void onCancel(Platform platform, int action) {
        ToastUtils.showToastText(FMApplication.getInstance(), "取消分享");
    }

    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        activity.reportShare(platform);
        ToastUtils.showToastText(FMApplication.getInstance(), "分享成功");
    }

    public void onError(Platform platform, int action, Throwable throwable) {
        String str = "分享失败";
        if (throwable != null && (throwable instanceof WechatClientNotExistException)) {
            str = "您未安装微信";
        }
        // The error toast is posted through a main-looper Handler so it appears on the main thread
        // regardless of the calling thread.
        new Handler(Looper.getMainLooper()).post(new WechatMomentsShareToastRunnable(this, str));
    }
}
