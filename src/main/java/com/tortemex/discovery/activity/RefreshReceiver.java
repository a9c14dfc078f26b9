/*
 * Broadcast receiver that calls MainActivity.getPlayer on every intent it receives, ignoring the
 * intent's contents.
 */
package com.tortemex.discovery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

	final MainActivity mainActivity;

	RefreshReceiver(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mainActivity.getPlayer();
	}
}
