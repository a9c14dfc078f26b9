/*
 * Toggles a recommended program's subscription. A subscribed program is unsubscribed. Otherwise
 * the subscribe dialog is shown and then the program is subscribed. The click is counted either
 * way.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.sync.SubscribeManager;

class RecommendSubscribeClickListener implements View.OnClickListener {

    final Program program;

    final RecommendAdapter adapter;

    RecommendSubscribeClickListener(RecommendAdapter adapter,
                                    Program program) {
        this.adapter = adapter;
        this.program = program;
    }

    @Override
    public void onClick(View v) {
        StatReporter.onEvent("Player_recommendSubscribe_Click");
        if (SubscribeManager.isSubscribed(
                UserHelper.getUserId(), program.getId())) {
            SubscribeManager.cancelSubscribe(program.getId());
        } else {
            ((BaseActivity) adapter.context).showSubscribeDialog();
            SubscribeManager.subscribe(program);
        }
        // The redraw makes getView read the new subscribe state and swap the icon.
        adapter.notifyDataSetChanged();
    }
}
