/*
 * Redraws MineFragment's adapter rows whenever a broadcast arrives.
 */
package com.tortemex.discovery.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MineDataReceiver extends BroadcastReceiver {
	final MineFragment mineFragment;

	MineDataReceiver(MineFragment mineFragment) {
		this.mineFragment = mineFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The adapter is read without a null check, so it must be set before this receiver gets a
		// broadcast.
		mineFragment.adapter.notifyDataSetChanged();
	}
}
