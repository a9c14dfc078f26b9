/*
 * A tap records an invite-friends event with its platform label, then starts
 * GetWeiBoFriendsActivity from GetListenerActivity with an explicit intent that carries no extras.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.view.View;

import com.tortemex.discovery.stat.StatReporter;

class WeiboClickListener implements View.OnClickListener
{
	final GetListenerActivity activity;

	WeiboClickListener(GetListenerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		StatReporter.reportInviteFriends("新浪微博");
		Intent intent = new Intent(activity, GetWeiBoFriendsActivity.class);
		activity.startActivity(intent);
	}
}
