/*
 * Handles a tap on an ad: it logs an "Ad_jump" event, clears the activity's handler, sends each
 * non-empty async click URL of the ad link to HomeCardAdapter.reportPv, then opens the link URL in
 * a web view and finishes the ad screen.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.view.View;

import com.tortemex.discovery.ad.Model.AdModel;
import com.tortemex.discovery.adapter.HomeCardAdapter;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

import java.util.ArrayList;

class AdJumpClickListener implements View.OnClickListener {
    final AdShowActivity activity;
    final AdModel model;

    AdJumpClickListener(AdShowActivity adshowactivity, AdModel admodel) {
        activity = adshowactivity;
        model = admodel;
    }

    @Override
    public void onClick(View view) {
        StatReporter.onEvent("Ad_jump");
        // Passing null removes every pending callback and message, so nothing queued on the
        // handler runs after the jump.
        activity.handler.removeCallbacksAndMessages(null);
        ArrayList<String> async_click = model.getLink().getAsync_click();
        if (async_click != null && async_click.size() > 0) {
            for (int i = 0; i < async_click.size(); ++i) {
                String s = async_click.get(i);
                if (!TextUtils.isEmpty(s)) {
                    HomeCardAdapter.reportPv(s);
                }
            }
        }


        // The activity finishes right after launching, so backing out of the web view does not
        // return to the ad.
        ActivityLauncher.openWebView(activity, model.getTitle(), model.getLink().getUrl(), false, true);
        activity.finish();
    }
}
