/*
 * Process-wide Application that resets static flags and sets up storage, gestures, feedback and
 * file paths at start, owns a lazily created Volley request queue, and saves the province and city
 * delivered through onResult. When the UI is hidden it posts a ReportTask on the main-thread
 * handler with a 20-second delay; the task calls reportAdInfo, which fetches splash ad data and,
 * when AdHelper.shouldReport allows, sends device details. Deeper trim levels pass the Picasso
 * instance to an.a and request garbage collection.
 */
package com.tortemex.discovery.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.tortemex.discovery.activity.StartActivity;
import com.tortemex.discovery.ad.AdHelper;
import com.tortemex.discovery.ad.Model.ClientInfo;
import com.tortemex.discovery.car.CarFlags;
import com.tortemex.discovery.cache.DatabaseHelper;
import com.tortemex.discovery.cache.DatabaseManager;
import com.tortemex.discovery.download.FileStorage;
import com.tortemex.discovery.fragment.ShareFragment;
import com.tortemex.discovery.gesture.GestureManager;
import com.tortemex.discovery.toolbox.AccountUtils;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.ChannelUtils;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.toolbox.StringArrayListener;
import com.tortemex.discovery.toolbox.Switches;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.an;

public class FMApplication extends Application implements StringArrayListener {

    /**
     * Set in onCreate; null before the application has been created.
     */
    private static FMApplication instance;

    /**
     * Shared with ReportTask, whose run removes every pending callback and message on it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Runnable delayedTask = new ReportTask(this);

    //后台延迟上报任务是否已执行
    public static boolean backgroundReportDone = false;

    public static boolean inBackground = false;

    private RequestQueue requestQueue;

    public static synchronized FMApplication getInstance() {
        return instance;
    }

    @Override
    public void onStart() {
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // Null or empty tags fall back to a default tag, which is the tag cancelRequests(null)
        // cancels.
        req.setTag(TextUtils.isEmpty(tag) ? "FMVolley" : tag);
        getRequestQueue().add(req);
    }

    public void cancelRequests(Object tag) {
        // There is nothing to cancel before the first request creates the queue.
        if (requestQueue != null) {
            if (tag == null) {
                requestQueue.cancelAll("FMVolley");
            } else {
                requestQueue.cancelAll(tag);
            }
        }
    }

    @Override
    public void onResult(String[] result) {
        // Expects result to hold at least the province and then the city; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        SharedPreferences pre = getSharedPreferences("location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString("province", result[0]);
        editor.putString("city",result[1]);
        editor.apply();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Static fields live as long as the process, so they are set back to their starting values
        // each time the application is created.
        backgroundReportDone = false;
        CarFlags.isCarConnected = false;
        Switches.mobilePlayAllowed = false;
        Switches.mobileDownloadAllowed = false;
        StartActivity.splashShown = false;
        instance = this;
        DatabaseManager.initialize(new DatabaseHelper());
        GestureManager.getInstance().init(getApplicationContext());
        try {
            // Any failure here is swallowed so startup continues.
            FeedbackAPI.init(this, "YOUR_FEEDBACK_APP_KEY");
        } catch (Exception e) {
        }
        try {
            FileStorage.refreshPaths();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DeviceUtils.requestLocation(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        switch (level) {
            case TRIM_MEMORY_UI_HIDDEN:
                //发送上报开屏图片数据的消息到主线程
                inBackground = true;
                backgroundReportDone = false;
                // Posting each time the UI hides can queue several copies; the first to run
                // removes the rest from the handler. Nothing is posted while a car is connected or
                // a share is in progress.
                if (!CarFlags.isCarConnected && !ShareFragment.sharing) {
                    mainHandler.postDelayed(delayedTask, 20000);
                }
                break;
            case TRIM_MEMORY_BACKGROUND:
            case TRIM_MEMORY_MODERATE:
            case TRIM_MEMORY_COMPLETE:
                an.a(Picasso.with(this));
                System.gc();
                break;
        }

        // Low-memory devices also release on the running pressure levels, which arrive while the
        // app is still in the foreground.
        if (AccountUtils.isLowMemoryDevice()) {
            switch (level) {
                case TRIM_MEMORY_RUNNING_MODERATE:
                case TRIM_MEMORY_RUNNING_LOW:
                case TRIM_MEMORY_RUNNING_CRITICAL:
                    an.a(Picasso.with(this));
                    System.gc();
                    break;
            }
        }
    }

    /**
     * 上报开屏数据
     */
    final void reportAdInfo() {
        //获取屏幕尺寸
        DisplayMetrics dm2 = getResources().getDisplayMetrics();

        ///////////////////以下是上报开机图片数据////////////////
        String width = String.valueOf(DeviceUtils.getScreenWidth(this));
        String height = String.valueOf(DeviceUtils.getScreenHeight(this));
        // For example, 1080 and 1920 give "1080x1920". The ad fetch below runs on every call,
        // independent of the daily check.
        String size = width + "x" + height;

        // 应用进入后台时获取开机广告数据
        AdHelper.getAdAsync(getApplicationContext(),
                size,
                DeviceUtils.getAppVersionName(),
                DeviceUtils.getDeviceId(),
                ChannelUtils.getChannelId(this)
        );

        // 每天上报一次数据
        if (AdHelper.shouldReport(getApplicationContext())) {
            // Null Build fields become empty strings, so model, device and OS never reach
            // ClientInfo as null.
            String model = Build.MODEL;
            if (model == null) {
                model = "";
            }
            String device = Build.DEVICE;
            if (device == null) {
                device = "";
            }
            String OS = Build.VERSION.RELEASE;
            if (OS == null) {
                OS = "";
            }

            // 每天上报
            String pixelRate = String.valueOf(dm2.density);
            String deviceToken = DeviceUtils.getDeviceId();
            String yid = DeviceUtils.getDeviceId();
            // The client id is the MD5 of the device id plus a fixed suffix; yid and deviceToken
            // both hold the device id.
            String clientId = ApiRequests.md5(yid + "exampleApp");
            String operatorsJson = DeviceUtils.getSimOperatorType(getApplicationContext());
            String langJson = DeviceUtils.getLanguage2();
            String macId = DeviceUtils.getWifiMacAddress(getApplicationContext());
            ClientInfo clientInfo = new ClientInfo(clientId, model, device, OS, "Android", pixelRate, width, height,
                    operatorsJson, yid, deviceToken, macId, langJson);
            AdHelper.dailyReport(getApplicationContext(), clientInfo);
        }
    }
}
