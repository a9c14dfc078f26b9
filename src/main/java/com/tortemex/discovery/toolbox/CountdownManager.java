/*
 * Keeps one process-wide countdown that ends the app when it expires. A single instance, created
 * lazily, owns the platform timer and the remaining and total times. Every tick updates the
 * remaining time and sends a broadcast, and its methods are synchronized so ticks and UI calls see
 * the same state.
 */
package com.tortemex.discovery.toolbox;

import android.os.CountDownTimer;

public class CountdownManager {
	private static CountdownManager instance;
	private CountDownTimer timer;
	private long remainingMillis = 0;
	/**
	 * -2 means no countdown is set, and cancelTimer(true) resets the value to it.
	 */
	private long durationMillis = -2;
	private long idleValue = -3;

	public static CountdownManager getInstance() {
		if (instance == null) {
			synchronized (CountdownManager.class) {
				if (instance == null)
					instance = new CountdownManager();
			}
		}
		return instance;
	}

	final synchronized void setRemaining(final long milliseconds) {
		remainingMillis = milliseconds;
	}

	/**
	 * An existing timer is cancelled first, so only one countdown ever runs. Ticks arrive every
	 * 1000 ms.
	 */
	private synchronized void startTimer() {
		if (null != timer)
			cancelTimer(false);
		timer = new CountdownTickAdapter(this, durationMillis, 1000);
		timer.start();
	}

	public synchronized void setCountdown(final long millis) {
		remainingMillis = 0;
		durationMillis = millis;
		// Values other than -1, -2 and -3 that are zero or negative are stored as the duration,
		// but they neither start nor cancel a timer.
		if (durationMillis == -1)
			// 等于-1时, 仅停止当前倒计时
			cancelTimer(false);
		else if (durationMillis != -2 && durationMillis != -3) {
			// 大于0时, 启用新一轮倒计时
			if (durationMillis > 0)
				startTimer();
		} else
			// 等于-2或-3时, 关闭倒计时, 同时清空本地剩余时间和总时间
			cancelTimer(true);
	}

	public synchronized void cancelTimer(final boolean clearTime) {
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
		if (clearTime) {
			remainingMillis = 0;
			durationMillis = -2;
			// Listeners are told the countdown was cleared, with both times now reset.
			ActivityLauncher.sendExitTimerBroadcast();
		}
	}

	public synchronized long getRemaining() {
		return remainingMillis;
	}

	public synchronized long getDuration() {
		return durationMillis;
	}
}
