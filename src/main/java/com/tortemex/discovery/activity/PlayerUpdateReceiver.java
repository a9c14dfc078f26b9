/*
 * Reacts to two player broadcasts. "update_finish" refreshes the download state only when the
 * intent carries an "_id" other than the default -1. "com.player.update" reloads the program info
 * for the audio that is playing now.
 */
package com.tortemex.discovery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayerUpdateReceiver extends BroadcastReceiver {

    final PlayerActivity activity;

    PlayerUpdateReceiver(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        long id = intent.getLongExtra("_id", -1);
        // The action is compared as action.equals, so the intent must carry an action.
        if (action.equals("update_finish")) {
            if (id != -1) {
                activity.updateDownloadState();
            }
        } else if (action.equals("com.player.update")) {
            activity.loadProgramInfo(activity.getCurrentAudio(), 2);
        }
    }
}
