/*
 * Toggles the subscription of a hot-list programme when tapped: it reports the tap in either
 * direction, then either cancels an existing subscription or subscribes and shows the activity's
 * subscribe dialog.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.sync.SubscribeManager;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.stat.StatReporter;

class HotProgramSubscribeClickListener implements View.OnClickListener {
    final HotProgramAdapter adapter;
    final Program program;

    HotProgramSubscribeClickListener(HotProgramAdapter hotProgramAdapter, Program item) {
        adapter = hotProgramAdapter;
        program = item;
    }

    public void onClick(View view) {
        StatReporter.reportSubscribeAlbum("热播排行");
        if (SubscribeManager.isSubscribed(UserHelper.getUserId(), program.getId())) {
            SubscribeManager.cancelSubscribe(program.getId());
        } else {
            SubscribeManager.subscribe(program);
            adapter.activity.showSubscribeDialog();
        }
        // Runs after both branches, so the whole list redraws with the changed subscription state.
        adapter.notifyDataSetChanged();
    }
}
