/*
 * On each screen-off broadcast, prefetches ad data and, when AdHelper says a report is due, sends
 * a device report, then records the time. Any other broadcast reaching this receiver opens
 * AdShowActivity, but only if the app has activities on its stack, is not in the background, is
 * not sharing, and at least 20 seconds have passed since the last screen-off. The timestamps are
 * instance fields, so the gap is measured only between broadcasts received by the same receiver
 * object.
 */
package com.tortemex.discovery.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;

import com.tortemex.discovery.activity.AdShowActivity;
import com.tortemex.discovery.ad.AdHelper;
import com.tortemex.discovery.ad.Model.ClientInfo;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.fragment.ShareFragment;
import com.tortemex.discovery.gesture.ActivityStack;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.ChannelUtils;
import com.tortemex.discovery.toolbox.DeviceUtils;

import java.util.ArrayList;

public class ScrreenOffReceiver extends BroadcastReceiver {
  private long currentMillis;
  /**
   * Starts at 0, so before any screen-off has been seen, the 20-second gap always counts as
   * passed.
   */
  private long lastScreenOffMillis;

  private void reportAdStats(Context context) {
    DisplayMetrics localDisplayMetrics = context.getResources().getDisplayMetrics();
    String deviceWidth = String.valueOf(DeviceUtils.getScreenWidth(context));
    String deviceHeight = String.valueOf(DeviceUtils.getScreenHeight(context));
    // The size goes to the ad request as width x height, for example 1080 and 1920 give
    // "1080x1920", and also goes separately into the report.
    String screenMeasure = deviceWidth + "x" + deviceHeight;
    String appVersion = DeviceUtils.getAppVersionName();
    String deviceId = DeviceUtils.getDeviceId();
    String channelId = ChannelUtils.getChannelId(context);
    AdHelper.getAdAsync(context, screenMeasure, appVersion, deviceId, channelId);
    if (AdHelper.shouldReport(context)){
      String model = Build.MODEL;
      // Null Build fields are replaced with empty strings so ClientInfo receives no nulls.
      if (model == null) model = "";
      String device = Build.DEVICE;
      if (device == null) device = "";
      String os = Build.VERSION.RELEASE;
      if (os == null) os = "";
      String density = String.valueOf(localDisplayMetrics.density);
      String deviceToken = DeviceUtils.getDeviceId();
      String deviceId2 = DeviceUtils.getDeviceId();
      // clientId is the md5 of the device id followed by a fixed suffix; deviceToken and deviceId2
      // hold the same device id.
      String clientId = ApiRequests.md5(deviceId2 + "ifengFM");
      String simoperator = DeviceUtils.getSimOperatorType(context);
      String language = DeviceUtils.getLanguage2();
      String macadress = DeviceUtils.getWifiMacAddress(context);
      AdHelper.dailyReport(context, new ClientInfo(clientId, model, device, os, "Android", density,
              deviceWidth, deviceHeight, simoperator, deviceId2, deviceToken, macadress, language));

    }
  }

  public void onReceive(Context context, Intent intent){
    if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
      this.reportAdStats(context);
      // The time is recorded after the ad request and report are started, and the next
      // non-screen-off broadcast measures its gap from this moment.
      this.lastScreenOffMillis = System.currentTimeMillis();
    }else{
      ArrayList<Activity> localArrayList = ActivityStack.getInstance().getActivities();
      if (localArrayList != null && localArrayList.size() > 0) {
        this.currentMillis = System.currentTimeMillis();
        // Example: a screen-off at 0 s and a broadcast at 15 s give 15000 < 20000, so no ad is
        // shown; at 25 s the ad activity starts. NEW_TASK is needed to start an activity from a
        // receiver context.
        if (this.currentMillis - this.lastScreenOffMillis >= 20000L
                && !FMApplication.inBackground
                && !ShareFragment.sharing) {
          Intent adShowIntent = new Intent(context, AdShowActivity.class);
          adShowIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(adShowIntent);
        }
      }
    }
  }
}
