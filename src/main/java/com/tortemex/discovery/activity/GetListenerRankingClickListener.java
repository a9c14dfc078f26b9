/*
 * Ranking button handler: each click records the "FindFriend_ranking" statistics event, then opens
 * the get-listener list screen through ActivityLauncher.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class GetListenerRankingClickListener implements View.OnClickListener {

    final GetListenerActivity activity;

    GetListenerRankingClickListener(GetListenerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StatReporter.onEvent("FindFriend_ranking");
        ActivityLauncher.openGetListenerList(activity);
    }
}
