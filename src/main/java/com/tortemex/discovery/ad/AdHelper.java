/*
 * Static entry points for the launch ad. Ad requests and daily reports are passed on to AdService.
 * The stored ad is read back from AdPreferences as JSON and returned only when it can be shown
 * now. shouldReport reads the last report time and decides whether a daily report is still due
 * today.
 */
package com.tortemex.discovery.ad;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tortemex.discovery.ad.Model.AdModel;
import com.tortemex.discovery.ad.Model.ClientInfo;
import com.tortemex.discovery.ad.Service.AdService;
import com.tortemex.discovery.ad.cache.AdPreferences;

import java.util.Calendar;

/**
 * 启动广告类，外部调用接口
 */
public class AdHelper {

    /**
     * Preference key for the time of the last daily report, in epoch milliseconds. shouldReport
     * compares the calendar day of this time with today.
     */
    private static final String KEY_DAILY_REPORT_TIME = "KEY_DAILY_REPORT_TIME";

    public static void dailyReport(Context context, ClientInfo clientInfo) {
        AdService.startDailyReport(context, clientInfo);
    }
    public static void getAdAsync(Context context, String screen, String appVersion, String deviceId, String channelId) {

        // A request needs screen, appVersion and deviceId to be non-empty. channelId may be empty.
        if (!TextUtils.isEmpty(screen) && !TextUtils.isEmpty(appVersion) && !TextUtils.isEmpty(deviceId)) {
            AdService.startAdRequest(context, screen, appVersion, deviceId, channelId);
        }
    }

    /**
     * Returns the cached ad only if the JSON parses to a model that has a detail image and is
     * inside its show window; otherwise it returns null.
     */
    public static AdModel getCurrentAdModel(Context context) {

        String adJson  = AdPreferences.getString2(context, "KEY_IFENG_AD");
        if (!TextUtils.isEmpty(adJson)) {
            Gson gson = new Gson();
            AdModel model = gson.fromJson(adJson, AdModel.class);
            if (model != null) {
                String imageSrc = model.getDetailImage();
                if (!TextUtils.isEmpty(imageSrc) && model.currentIsShowTime()) {
                    return model;
                }
            }
        }
        return null;
    }

    public static boolean shouldReport(Context context) {
        long reportTime = AdPreferences.getLong2(context, KEY_DAILY_REPORT_TIME, 0);
        // Zero is the default when nothing is stored, so a report counts as due.
        if (reportTime == 0) {
            return true;
        }

        Calendar today = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(reportTime);
        // The report counts as already sent when the year and day of year match in the device's
        // default time zone. Example: a last report yesterday at 23:50 checked today at 00:05
        // gives different days, so the method returns true.
        if (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                today.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
            return false;
        }

        return true;
    }
}
