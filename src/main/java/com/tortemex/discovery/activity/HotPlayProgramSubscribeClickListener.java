/*
 * Toggles a program's subscription from a row of HotPlayProgramListAdapter, after reporting the
 * tap to statistics.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.sync.SubscribeManager;

class HotPlayProgramSubscribeClickListener implements View.OnClickListener {
    
    private final HotPlayProgramListAdapter adapter;
    
    private final Program program;
    
    HotPlayProgramSubscribeClickListener(HotPlayProgramListAdapter adapter, Program program) {
        this.adapter = adapter;
        this.program = program;
    }
    
    @Override
    public void onClick(View v) {
        StatReporter.reportSubscribeAlbum("热播排行");
        // The state is looked up when the button is tapped, so the action follows the current
        // state even if the row was bound before that state changed.
        if(SubscribeManager.isSubscribed(UserHelper.getUserId(), program.getId())) {
            SubscribeManager.cancelSubscribe(program.getId());
        } else {
            SubscribeManager.subscribe(program);
            // The subscribe dialog appears only when subscribing, not when cancelling.
            adapter.activity.showSubscribeDialog();
        }
        
        // Rebinds the rows so the button label and color match the new state.
        adapter.notifyDataSetChanged();
    }
}//end HotPlayProgramSubscribeClickListener
