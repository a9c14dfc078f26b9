/*
 * Reports ad events to statistics: a broadcast whose action is ACTION_UMENG_AD_REPORT and whose
 * KEY_UMENG_AD extra is non-empty is passed as one event name to StatReporter.onEvent.
 */
package com.tortemex.discovery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tortemex.discovery.stat.StatReporter;

public class AdUmengReportReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // A null intent, any other action, or a null or empty extra is ignored.
        if (intent != null) {
            String action = intent.getAction();
            if ("ACTION_UMENG_AD_REPORT".equals(action)) {
                String pathname = intent.getStringExtra("KEY_UMENG_AD");
                if (!TextUtils.isEmpty(pathname)) {
                    StatReporter.onEvent(pathname);
                }
            }
        }
    }
}
