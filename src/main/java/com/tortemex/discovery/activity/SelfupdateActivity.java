/*
 * Starts the self-update flow: onCreate initialises the shared TMSelfUpdateSDK with a listener,
 * then branches on checkYYBInstalled. When it returns 1, a package download is launched and the
 * screen finishes at once. Otherwise startSaveUpdate runs inside this activity, onResume forwards
 * to the SDK, and onDestroy tears the SDK down.
 */
package com.tortemex.discovery.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tencent.tmassistantsdk.selfUpdateSDK.ITMSelfUpdateSDKListener;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDK;

public class SelfupdateActivity extends BaseActivity {
    private String TAG;
    Handler handler;
    private ITMSelfUpdateSDKListener updateListener;
    private TMSelfUpdateSDK updateSdk;
    private boolean yybInstalled;

    public SelfupdateActivity() {
        super();
        this.TAG = SelfupdateActivity.class.getSimpleName();
        // The listener is created once in the constructor, so the same object is passed both to
        // initTMSelfUpdateSDK and to destroySelfUpdateSDK.
        this.updateListener = new SelfUpdateListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper);

        this.updateSdk = TMSelfUpdateSDK.getInstance();
        // Initialisation failures are only printed, and the flow below still runs.
        try {
            // App id and channel id issued by the self-update service.
            this.updateSdk.initTMSelfUpdateSDK(this.getApplicationContext(), 0L, "YOUR_CHANNEL_ID", this.updateListener);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        this.showTitleBar("省流量更新");
        // Only a result of exactly 1 takes the download branch. The activity finishes right after
        // the launch, so startSaveUpdate is not called in that case.
        if(this.updateSdk.checkYYBInstalled() == 1) {
            this.yybInstalled = true;
            ActivityLauncher.startDownloadPackage(this.getApplicationContext(), "http://a.app.qq.com/o/myapp-down?g_f=YOUR_CHANNEL_ID", "开始下载应用宝");
            this.finish();
        }
        else {
            TMSelfUpdateSDK.getInstance().startSaveUpdate(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TMSelfUpdateSDK.getInstance().destroySelfUpdateSDK(this.updateListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Any Throwable from the SDK is caught and printed, so resuming the screen cannot fail
            // here.
            TMSelfUpdateSDK.getInstance().onResume(this);
            return;
        }
        catch(Throwable e) {
            e.printStackTrace();
            return;
        }
    }
}
