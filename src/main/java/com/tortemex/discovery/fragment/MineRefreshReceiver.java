/*
 * Calls MineFragment.refresh on each received broadcast, ignoring the intent's contents.
 */
package com.tortemex.discovery.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MineRefreshReceiver extends BroadcastReceiver {
	final MineFragment mineFragment;

	MineRefreshReceiver(MineFragment mineFragment) {
		this.mineFragment = mineFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mineFragment.refresh();
	}
}
