/*
 * Updates the message badge count on MineFragment's adapter from a broadcast, then redraws the
 * adapter's rows.
 */
package com.tortemex.discovery.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageCountReceiver extends BroadcastReceiver {
	final MineFragment mineFragment;

	MessageCountReceiver(MineFragment mineFragment) {
		this.mineFragment = mineFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The broadcast is ignored while the fragment has no adapter yet.
		if (mineFragment.adapter != null) {
			int number = intent.getIntExtra("message_number", 0);
			// A "message_number" of 0, or a missing extra, resets the count. Any other value is
			// added to the current count.
			if (number == 0) {
				mineFragment.adapter.resetMessageCount();
			} else {
				mineFragment.adapter.addMessageCount(number);
			}
			mineFragment.adapter.notifyDataSetChanged();
		}
	}
}
