/*
 * Toggles one program's subscription for the current user. A subscribed program is unsubscribed by
 * its id. Otherwise a stat event is logged and the program is subscribed.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.sync.SubscribeManager;

class RecommendSubscribeClickListener2 implements View.OnClickListener {
    final RecommendSubscribeAdapter adapter;
    final Program program;

    RecommendSubscribeClickListener2(RecommendSubscribeAdapter adapter, Program program) {
        this.adapter = adapter;
        this.program = program;
    }

    @Override
    public void onClick(View v) {
        // The state is read again at click time rather than taken from the row's label, so the
        // toggle follows SubscribeManager even when the row is out of date.
        if (SubscribeManager.isSubscribed(UserHelper.getUserId(), program.getId())) {
            SubscribeManager.cancelSubscribe(program.getId());
        } else {
            StatReporter.onEvent("Recommend_sub_itemClick");
            SubscribeManager.subscribe(program);
        }
    }
}
