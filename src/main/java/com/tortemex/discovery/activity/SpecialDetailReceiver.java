/*
 * Broadcast receiver that refreshes the special detail list. "update_finish" with a real _id extra
 * redraws the adapter. "discovery_action_player_fav_command" for the audio at the static
 * sActiveIndex sets activity.pendingReturn from the type extra and redraws. Every exception thrown
 * inside onReceive is caught and ignored.
 */
package com.tortemex.discovery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tortemex.discovery.model.DemandAudio;

class SpecialDetailReceiver extends BroadcastReceiver {
    final SpecialDetailActivity activity;

    SpecialDetailReceiver(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        try {
            long id = intent.getLongExtra("_id", -1);
            if (action.equals("update_finish")) {
                // -1 is the default when the intent has no _id extra, so those broadcasts do not
                // redraw.
                if (id != -1) {
                    activity.adapter.notifyDataSetChanged();
                }
            } else if (action.equals("discovery_action_player_fav_command")) {
                if (activity.special == null || activity.adapter == null || SpecialDetailActivity.sActiveIndex == -1 || activity.special.getResourceList() == null) {
                    return;
                }
                try {
                    // An sActiveIndex beyond the list throws IndexOutOfBoundsException, which is
                    // caught just below and ignored.
                    DemandAudio audio = activity.special.getResourceList().get(SpecialDetailActivity.sActiveIndex);
                    int pId = intent.getIntExtra("id", 0);
                    // The broadcast's "id" extra, defaulting to 0, must equal the active audio's
                    // id for anything to change.
                    if (audio != null && audio.getId() == pId) {
                        int command = intent.getIntExtra("type", 0);
                        // Any nonzero type, such as 1, sets pendingReturn to true; 0 or a missing
                        // extra sets it to false.
                        activity.pendingReturn = command != 0;
                        activity.adapter.notifyDataSetChanged();
                    }
                } catch (IndexOutOfBoundsException ignored) {
                }
            }
        } catch (Exception ignored) {
        }
    }
}
