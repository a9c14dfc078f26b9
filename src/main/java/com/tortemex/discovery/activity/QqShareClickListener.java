/*
 * A tap records an invite-friends statistics event with its share-channel label and then calls
 * getAnchorView on GetListenerActivity.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.stat.StatReporter;

class QqShareClickListener implements View.OnClickListener
{
	final GetListenerActivity activity;

	QqShareClickListener(GetListenerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		StatReporter.reportInviteFriends("QQ");
		activity.getAnchorView();
	}
}
