/*
 * Toggles a program's subscription from a row of HotPlayDetailProgramAdapter, after reporting the
 * tap to statistics.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.sync.SubscribeManager;

class HotPlayDetailSubscribeClickListener implements View.OnClickListener {
    
    private final HotPlayDetailProgramAdapter adapter;
    
    /**
     * This is the state captured when the row was bound; the click acts on it, not on a fresh
     * lookup.
     */
    private final boolean subscribed;
    
    private final Program program;
    
    HotPlayDetailSubscribeClickListener(HotPlayDetailProgramAdapter adapter, boolean subscribed, Program program) {
        this.adapter = adapter;
        this.subscribed = subscribed;
        this.program = program;
    }
    
    @Override
    public void onClick(View v) {
        StatReporter.reportSubscribeAlbum("热播排行");
        if(subscribed) {
            SubscribeManager.cancelSubscribe(program.getId());
        } else {
            SubscribeManager.subscribe(program);
            // The subscribe dialog appears only when subscribing, not when cancelling.
            adapter.activity.showSubscribeDialog();
        }
        
        // Rebinds the visible rows so the button text and color show the new state.
        adapter.notifyDataSetChanged();
    }
}//end HotPlayDetailSubscribeClickListener
