/*
 * Redraws the timer option rows of PlayerTimerFragment each time a broadcast arrives.
 */
package com.tortemex.discovery.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TimerRefreshReceiver extends BroadcastReceiver {
	final PlayerTimerFragment playerTimerFragment;

	TimerRefreshReceiver(PlayerTimerFragment playerTimerFragment) {
		this.playerTimerFragment = playerTimerFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// timerAdapter must already be set when a broadcast arrives, since it is used without a
		// check.
		playerTimerFragment.timerAdapter.notifyDataSetChanged();
	}
}
