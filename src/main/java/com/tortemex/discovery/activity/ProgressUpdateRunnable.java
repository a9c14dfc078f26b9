/*
 * Self-rescheduling ticker. Each run updates progress when audioService is set, then reposts
 * itself on mainHandler one second later, so it keeps running until it is removed from the
 * handler.
 */
package com.tortemex.discovery.activity;

class ProgressUpdateRunnable implements Runnable {
    final PlayerActivity activity;

    ProgressUpdateRunnable(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(this.activity.audioService != null) {
            this.activity.updateProgress();
        }

        PlayerActivity.mainHandler.postDelayed(this, 1000L);
    }
}
