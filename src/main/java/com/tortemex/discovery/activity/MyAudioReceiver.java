/*
 * Broadcast receiver that refreshes the demand audio list when a download finishes, or when the
 * player sends a fav command for the selected audio.
 */
package com.tortemex.discovery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tortemex.discovery.model.DemandAudio;

class MyAudioReceiver extends BroadcastReceiver {
    final MyAudioActivity activity;

    MyAudioReceiver(MyAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Get id from intent.
        final long downloadAudioId = intent.getLongExtra("_id", -1L);
        // A download-finished broadcast refreshes the list only when it carries an _id and the
        // adapter exists; -1 is the default when _id is missing.
        if (action.equals("update_finish")) {
            // Download finish signal.
            if ((downloadAudioId != -1L) && (activity.listAdapter != null)) {
                activity.listAdapter.notifyDataSetChanged();
            }
        } else if (action.equals("discovery_action_player_fav_command")) {
            // Player fav command signal.
            if (activity.listAdapter == null) {
                return;
            }
            // Make sure selected position is valid, anyway.
            if (MyAudioActivity.sSelectedIndex == -1) {
                return;
            }
            try {
                if (activity.audios == null) {
                    return;
                }
                DemandAudio audio = activity.audios.get(MyAudioActivity.sSelectedIndex);
                int id = intent.getIntExtra("id", 0);
                // Only respond to same id.
                if (audio != null && audio.getId() == id) {
                    // Any nonzero type sets activity.loading, and a missing or zero type clears
                    // it; the refresh then redraws the rows. A missing id defaults to 0 and so
                    // matches only an audio whose id is 0.
                    final int commandType = intent.getIntExtra("type", 0);
                    activity.loading = commandType != 0;
                    activity.listAdapter.notifyDataSetChanged();
                }
            } catch (IndexOutOfBoundsException e) {

            }
        }
    }
}
