/*
 * Broadcast receiver that rebinds MainActivity's views on every intent it receives, without
 * looking at the intent's action or extras.
 */
package com.tortemex.discovery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStateReceiver extends BroadcastReceiver {

	final MainActivity mainActivity;

	LoginStateReceiver(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mainActivity.bindViews();
	}
}
