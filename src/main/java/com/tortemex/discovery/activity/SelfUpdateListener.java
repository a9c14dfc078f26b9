/*
 * Receives self-update SDK callbacks for SelfupdateActivity. When an update check reports update
 * info, it starts the download at once through TMSelfUpdateSDK. Each download progress or state
 * callback is wrapped in a Runnable and posted to the activity's handler, so that work runs on the
 * handler's thread. The listener shares the activity reference with those runnables.
 */
package com.tortemex.discovery.activity;

import com.tencent.tmassistantsdk.selfUpdateSDK.ITMSelfUpdateSDKListener;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDK;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDKUpdateInfo;

class SelfUpdateListener implements ITMSelfUpdateSDKListener {

    final SelfupdateActivity activity;

    SelfUpdateListener(SelfupdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnCheckNeedUpdateInfo(final TMSelfUpdateSDKUpdateInfo updateInfo) {
        // Any exception from starting the download is printed and caught, so it does not propagate
        // out of the SDK callback.
        try {
            TMSelfUpdateSDK.getInstance().downloadGenApk(updateInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void OnDownloadAppProgressChanged(long receiveDataLen, long totalDataLen) {
        activity.handler.post(new SelfUpdateAppProgressRunnable(this));
    }

    @Override
    public void OnDownloadAppStateChanged(int stateCode, int errorCode, String errorMsg) {
        activity.handler.post(new SelfUpdateAppStateRunnable(this));
    }

    @Override
    public void OnDownloadYYBProgressChanged(String appId, long receiveDataLen, long totalDataLen) {
        activity.handler.post(new SelfUpdateProgressRunnable(this));
    }

    @Override
    public void OnDownloadYYBStateChanged(String appId, int stateCode, int errorCode, String errorMsg) {
        // This is the only callback that passes data on: its state code becomes the toast message.
        activity.handler.post(new SelfUpdateStateToastRunnable(this, stateCode));
    }
}
