/*
 * Opens SearchActivity from GetListenerActivity after recording the S_friend statistics event. The
 * intent carries the FLAG_ACTIVITY_NEW_TASK flag and a "from" extra set to "GetListenerActivity".
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.view.View;

import com.tortemex.discovery.stat.StatReporter;

class SearchClickListener implements View.OnClickListener
{
	final GetListenerActivity activity;

	SearchClickListener(GetListenerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		StatReporter.onEvent("S_friend");
		Intent intent = new Intent();
		intent.setClass(activity, SearchActivity.class);
		intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("from", "GetListenerActivity");
		activity.startActivity(intent);
	}
}
