/*
 * Handles a tap on the start-screen ad. It records a jump event, cancels the activity's pending
 * handler work and reports where the page was opened from. It then fires each asynchronous
 * click-tracking URL, opens the ad link in a web view and finishes the activity.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tortemex.discovery.ad.Model.AdModel;
import com.tortemex.discovery.adapter.HomeCardAdapter;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

import java.util.ArrayList;

class AdClickListener implements View.OnClickListener {
    final StartActivity activity;
    final AdModel adModel;

    AdClickListener(StartActivity activity, AdModel adModel) {
        this.activity = activity;
        this.adModel = adModel;
    }

    @Override
    public void onClick(View v) {
        StatReporter.onEvent("Ad_jump");
        // Removing the pending messages keeps the delayed message queued when the ad appeared from
        // being handled after the user has chosen to leave.
        activity.handler.removeCallbacksAndMessages(null);
        String source;
        Intent intent = activity.getIntent();
        // The source is "push" only when the launching intent carries a "push" extra; a null
        // intent or a missing extra counts as "direct".
        if (intent != null && intent.hasExtra("push")) {
            source = "push";
        } else {
            source = "direct";
        }
        activity.trackPageEvent(source);

        ArrayList<String> devUrls = adModel.getLink().getAsync_click();
        if (devUrls != null && devUrls.size() > 0) {
            for (int i = 0; i < devUrls.size(); i++) {
                String devUrl = devUrls.get(i);
                // Null or empty tracking URLs are skipped, and a null or empty list sends nothing.
                if (!TextUtils.isEmpty(devUrl)) {
                    HomeCardAdapter.reportPv(devUrl);
                }
            }
        }

        ActivityLauncher.openWebView(activity, adModel.getTitle(),
                adModel.getLink().getUrl(), false, true);
        // Finishing after the launch means going back from the web view does not return to this
        // start screen.
        activity.finish();

    }
}
