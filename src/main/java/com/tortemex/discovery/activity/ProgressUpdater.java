/*
 * Refreshes mini-player progress once per second while a play service is bound.
 */
package com.tortemex.discovery.activity;

class ProgressUpdater
		implements
		Runnable {

	final MiniPlayBaseActivity activity;

	ProgressUpdater(MiniPlayBaseActivity miniPlayBaseActivity) {
		activity = miniPlayBaseActivity;
	}

	@Override
	public void run() {
		if (activity.playService != null) {
			activity.updateMiniPlayerProgress();
		}
		// Reposts even when unbound, so the loop runs until it is removed from the view's queue.
		activity.miniPlayLayout.postDelayed(this, 1000L);
	}
}
