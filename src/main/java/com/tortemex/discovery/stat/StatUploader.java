/*
 * Builds and sends usage-log URLs by handing each one to IfengStatIntentService in an intent
 * extra. uploadCachedStats reads every stored fullurl row from table_ifeng_stat, closes the
 * database, then starts the service once per URL. sendStatUrl assembles a query string from build,
 * app, device, network and login-time values. It signs that string, appends the update flag and
 * any saved user tags, and starts the service with the result. Both paths meet in
 * startStatService.
 */
package com.tortemex.discovery.stat;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.cache.DatabaseManager;
import com.tortemex.discovery.service.IfengStatIntentService;
import com.tortemex.discovery.toolbox.ChannelUtils;
import com.tortemex.discovery.toolbox.DbUtils;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.tortemex.signature.SignatureUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StatUploader {

    /**
     * 上传缓存的统计数据
     */
    public static void uploadCachedStats() {
        // The cursor and list live outside the try so finally can close the cursor and the loop
        // below can run after the database is closed.
        Cursor cursor = null;
        List<String> list = null;
        try {
            cursor = DbUtils.query2(false, "table_ifeng_stat", new String[]{"fullurl"}, null,
                    null, null, null, null, null);
            // moveToFirst is false on an empty table, which leaves list null, so the method
            // returns before starting any service.
            if (cursor != null && cursor.moveToFirst()) {
                list = new ArrayList<String>(cursor.getCount());
                do {
                    list.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Runs after the read even when the query threw, and before any service is started.
        DatabaseManager.getInstance().closeDatabase();

        int count = 0;
        // count is assigned inside the condition, so it holds the list size only when list is not
        // null.
        if (list == null || (count = list.size()) <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            startStatService(list.get(i));
        }
    }

    /**
     * 拼接统计URL
     */
    public static void sendStatUrl(String session) {
        String url = null;
        try {
            FMApplication application = FMApplication.getInstance();
            String publishId = ChannelUtils.getChannelId(application);
            // Spaces become + in the OS release and _ in the device id. The model is lower-cased,
            // its spaces turned into +, then URL-encoded, so a model "Pixel 4" becomes pixel+4 and
            // then pixel%2B4.
            url = application.getString(R.string.stat_log_url_v3) + "datatype=fmapp" + "&mos=android_"
                    + Build.VERSION.RELEASE.toLowerCase(Locale.getDefault()).replaceAll(" ", "+") + "&softversion="
                    + DeviceUtils.getAppVersionName() + "&publishid=" + publishId + "&userkey="
                    + DeviceUtils.getDeviceId().replaceAll(" ", "_") + "&ua="
                    + URLEncoder.encode(Build.MODEL.toLowerCase(Locale.getDefault()).replaceAll(" ", "+"), "UTF-8") + "&net=" + getNetworkType()
                    + "&logintime=" + getLoginTime() + "&session=" + URLEncoder.encode(session, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Returning here sends nothing; every Java platform must support UTF-8, so this branch
            // is not expected to run.
            e.printStackTrace();
            return;
        }

        // Signing happens before isupdate and the user tags are appended, so those two parts are
        // not covered by the signature.
        url = SignatureUtils.sign(url);
        url += "&isupdate=";

        url += DeviceUtils.getVersionChangeFlag();
        String tags = PrefsManager.getInstance().getString("KEY_IFENG_STATIC_USER_TAG_STR");
        // Tags are appended as stored, with no separator added, so the stored string must begin
        // with its own & to form separate parameters.
        url = TextUtils.isEmpty(tags) ? url : (url + tags);
        startStatService(url);
    }

    private static String getLoginTime() {
        // Reads the long stored under the key_login_time resource key and turns it into its
        // decimal string.
        return String.valueOf(PrefsManager.getInstance().getLong(
                FMApplication.getInstance().getString(R.string.key_login_time)));
    }

    private static void startStatService(String url) {
        try {
            FMApplication application = FMApplication.getInstance();
            Intent intent = new Intent(application, IfengStatIntentService.class);
            Bundle bundle = new Bundle();
            bundle.putString(application.getString(R.string.key_stat_url), url);
            intent.putExtras(bundle);
            // Any exception from building the intent or starting the service is caught and
            // dropped; callers get no result either way.
            application.startService(intent);
        } catch (Exception e) {
        }
    }

    private static String getNetworkType() {
        ConnectivityManager connect = (ConnectivityManager) FMApplication.getInstance().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // Maps the active network to wifi, to 3g for any mobile type, or to offline when none is
        // active; other types and a null manager give unknown.
        if (connect != null) {
            NetworkInfo info = connect.getActiveNetworkInfo();
            if (info == null) {
                return "offline";
            } else {
                int nType = info.getType();
                if (nType == ConnectivityManager.TYPE_WIFI) {
                    return "wifi";
                } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                    return "3g";
                }
            }
        }
        return "unknown";
    }
}
