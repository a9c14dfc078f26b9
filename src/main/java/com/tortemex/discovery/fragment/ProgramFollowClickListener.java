/*
 * Toggles the current user's subscription to one program when its follow button is pressed. It
 * reports a stat event, then cancels or creates the subscription through SubscribeManager, and
 * finally refreshes the owning adapter.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.activity.BaseActivity;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.sync.SubscribeManager;

class ProgramFollowClickListener implements View.OnClickListener {
	final ProgramListAdapter2 adapter;
	final Program program;


	ProgramFollowClickListener(ProgramListAdapter2 adapter, Program program) {
		this.adapter = adapter;
		this.program = program;
	}


	@Override
	public void onClick(View v) {
		StatReporter.reportSubscribeAlbum("节目列表");
		// The check uses the same user-and-program key that ProgramListAdapter2 reads to label the
		// button, so the toggle and the label stay in step.
		if (SubscribeManager.isSubscribed(UserHelper.getUserId(), program.getId())) {
			SubscribeManager.cancelSubscribe(program.getId());
		} else {
			((BaseActivity) adapter.context).showSubscribeDialog();

			SubscribeManager.subscribe(program);
		}
		// Rebinding makes getView call isSubscribed again, so the button text and colour change
		// right after the tap.
		adapter.notifyDataSetChanged();
	}
}
