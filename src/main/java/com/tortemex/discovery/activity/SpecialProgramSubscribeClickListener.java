/*
 * Toggles the current user's subscription to one program when its follow button is tapped. It
 * reports the event, cancels or subscribes depending on what SubscribeManager currently holds,
 * then calls the activity's onSubscribeReload. Finally it notifies the adapter, so the button is
 * redrawn with the new state.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.sync.SubscribeManager;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.stat.StatReporter;

class SpecialProgramSubscribeClickListener implements View.OnClickListener {
    final SpecialProgramAdapter adapter;
    final Program program;

    SpecialProgramSubscribeClickListener(SpecialProgramAdapter adapter, Program program) {
        this.adapter = adapter;
        this.program = program;
    }

    @Override
    public void onClick(View v) {
        StatReporter.reportSubscribeAlbum("节目列表");
        if (SubscribeManager.isSubscribed(UserHelper.getUserId(), program.getId())) {
            SubscribeManager.cancelSubscribe(program.getId());
        } else {
            SubscribeManager.subscribe(program);
        }
        adapter.activity.onSubscribeReload();
        adapter.notifyDataSetChanged();
    }
}
