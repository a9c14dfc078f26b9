/*
 * Bridges the platform countdown to its manager. Each tick stores the time left in the manager and
 * sends a broadcast, and the end of the countdown exits the app.
 */
package com.tortemex.discovery.toolbox;

import android.os.CountDownTimer;

class CountdownTickAdapter extends CountDownTimer {
	final CountdownManager owner;

	CountdownTickAdapter(final CountdownManager parent, final long startMillis, final long intervalMillis) {
		super(startMillis, intervalMillis);
		owner = parent;
	}

	@Override
	public void onFinish() {
		// Reaching zero ends the whole application, not just the timer.
		ActivityLauncher.exitApp();
	}

	@Override
	public void onTick(final long millisUntilFinished) {
		owner.setRemaining(millisUntilFinished);
		ActivityLauncher.sendExitTimerBroadcast();
	}
}
