/*
 * Toggles the subscription of one program from its list row, then redraws the list. Subscribing
 * also shows a dialog through the hosting BaseActivity.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

import com.tortemex.discovery.activity.BaseActivity;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.sync.SubscribeManager;

class ProgramSubscribeClickListener implements View.OnClickListener {
	final ProgramListAdapter programListAdapter;
	final Program program;

	ProgramSubscribeClickListener(ProgramListAdapter programListAdapter,
			Program program) {
		this.programListAdapter = programListAdapter;
		this.program = program;
	}

	@Override
	public void onClick(View v) {
		// The statistics report is sent on every click, before the current state is checked.
		StatReporter.reportSubscribeAlbum("节目列表");
		if (SubscribeManager.isSubscribed(UserHelper.getUserId(),
                program.getId())) {
			SubscribeManager.cancelSubscribe(program.getId());
        } else {
        	((BaseActivity) programListAdapter.context).showSubscribeDialog();
        	SubscribeManager.subscribe(program);
        }
        // The redraw lets getView read the new state from SubscribeManager.
        programListAdapter.notifyDataSetChanged();
	}
}
