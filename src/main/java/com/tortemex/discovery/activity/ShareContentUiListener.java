/*
 * Receives the result callbacks of a Tencent share and, for every outcome, shows a toast and
 * finishes the share activity. On completion it also builds a Share record and sends its session
 * URL to StatUploader. The record is built from the activity's pType and vid, plus a channel tag
 * chosen from activity.type.
 */
package com.tortemex.discovery.activity;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.Share;
import com.tortemex.discovery.stat.StatUploader;
import com.tortemex.discovery.toolbox.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareContentUiListener implements IUiListener {
    final ShareContentActivity activity;

    ShareContentUiListener(ShareContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object arg0) {
        Share share = null;
        // Type 4 maps to the "qqf" tag and type 6 to "qqzone". The activity's type must be one of
        // these, because buildSessionUrl is called on the result.
        if (activity.type == 4) {
            share = new Share(activity.pType, activity.vid, "qqf");
        } else if (activity.type == 6) {
            share = new Share(activity.pType, activity.vid, "qqzone");
        }
        StatUploader.sendStatUrl(share.buildSessionUrl());
        ToastUtils.showToastText(FMApplication.getInstance(), "分享成功");
        activity.finish();
    }

    @Override
    public void onError(UiError arg0) {
        ToastUtils.showToastText(FMApplication.getInstance(), "分享失败");
        activity.finish();
    }

    @Override
    public void onCancel() {
        ToastUtils.showToastText(FMApplication.getInstance(), "取消分享");
        activity.finish();
    }
}
