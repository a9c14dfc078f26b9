/*
 * Switches MineFragment between user and guest display from the boolean extras "login" and
 * "logout" of a received broadcast.
 */
package com.tortemex.discovery.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStateReceiver extends BroadcastReceiver {
	final MineFragment mineFragment;

	LoginStateReceiver(MineFragment mineFragment) {
		this.mineFragment = mineFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The two extras are checked independently. If both are true, showUser runs and then
		// showGuest, so the guest display is what remains.
		if (intent.getBooleanExtra("login", false)) {
			mineFragment.showUser();
		}
		if (intent.getBooleanExtra("logout", false)) {
			mineFragment.showGuest();
		}
	}
}
