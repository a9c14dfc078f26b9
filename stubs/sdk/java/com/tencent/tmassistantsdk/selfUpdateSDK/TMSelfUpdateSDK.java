// Stand-in for Tencent's TMAssistant self-update SDK (not served by any public registry). There is
// no update server here: the check reports no update (on the main thread), the app store client
// (YYB) is not installed, and with no update there is nothing to download.
package com.tencent.tmassistantsdk.selfUpdateSDK;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TMSelfUpdateSDK {
    private static final TMSelfUpdateSDK INSTANCE = new TMSelfUpdateSDK();

    private ITMSelfUpdateSDKListener listener;

    public static TMSelfUpdateSDK getInstance() {
        return INSTANCE;
    }

    public void initTMSelfUpdateSDK(Context context, long appId, String channelId, ITMSelfUpdateSDKListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ITMSelfUpdateSDKListener target = TMSelfUpdateSDK.this.listener;
                if (target != null) {
                    target.OnCheckNeedUpdateInfo(new TMSelfUpdateSDKUpdateInfo());
                }
            }
        });
    }

    /** 1 when the app store client is installed; it is not, here. */
    public int checkYYBInstalled() {
        return 0;
    }

    public void startSaveUpdate(Context context) {
        // No update was found, so there is nothing to update.
    }

    public void downloadGenApk(TMSelfUpdateSDKUpdateInfo updateInfo) {
        // An update info here never carries an update, so there is nothing to download.
    }

    public void onResume(Context context) {
    }

    public void destroySelfUpdateSDK(ITMSelfUpdateSDKListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }
}
