/*
 * Runs 500 ms after the first headset-hook press, as MediaButtonReceiver posts it, and turns the
 * press count into one command: one press sends 103, two send 105, and any count is then reset to
 * 0.
 */
package com.tortemex.discovery.receiver;

import com.tortemex.discovery.toolbox.AudioPlayController;

class MediaButtonDelayedTask implements Runnable {
	final MediaButtonReceiver receiver;

	MediaButtonDelayedTask(MediaButtonReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		if (MediaButtonReceiver.clickCount == 1) {
			AudioPlayController.sendCommand103();
		}
		if (MediaButtonReceiver.clickCount == 2) {
			AudioPlayController.sendCommand105();
		}
		MediaButtonReceiver.clickCount = 0;
	}
}
