/*
 * Click handler that logs the "Recommend_sub_enter" event through StatReporter, then opens
 * RecommendSubscribeActivity from the subscription screen.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.stat.StatReporter;

class RecommendEntryClickListener implements View.OnClickListener {

    final SubscribeActivity activity;

    RecommendEntryClickListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatReporter.onEvent("Recommend_sub_enter");
        RecommendSubscribeActivity.start(activity);
    }
}
