/*
 * Runnable that shows the player's bottomBar only while the isshowfavoritepop preference is still
 * false, then sets it so the hint is not shown again. Any exception is caught and dropped.
 */
package com.tortemex.discovery.activity;

import com.tortemex.discovery.toolbox.PrefsManager;

class FavoritePopupRunnable implements Runnable {
    final PlayerActivity activity;

    FavoritePopupRunnable(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Show the favorite hint only once
            if(!PrefsManager.getInstance().getBooleanOrFalse("isshowfavoritepop")) {
                // The flag is written before the view is shown, so even if showView throws, the
                // hint is not offered again.
                PrefsManager.getInstance().putBoolean("isshowfavoritepop", true);
                this.activity.showView(this.activity.bottomBar);
            }
        } catch (Exception e) {
        }

    }
}
