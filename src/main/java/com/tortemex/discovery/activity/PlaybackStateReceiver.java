/*
 * Refreshes the personal page's audio list in response to broadcasts. update_finish refreshes it
 * when the broadcast names an item. The favourite command refreshes it only when the audio at the
 * stored index has the broadcast id, recording whether the type was nonzero in isLoadingMore.
 */
package com.tortemex.discovery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.tortemex.discovery.model.DemandAudio;

class PlaybackStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        long id = intent.getLongExtra("_id", -1);

        if (action.equals("update_finish")) {
            // A missing _id reads as -1 and skips the refresh, as does an adapter not yet created.
            if (id != -1 && activity.listAdapter != null) {
                activity.listAdapter.notifyDataSetChanged();
            }
        } else if (action.equals("discovery_action_player_fav_command")) {
            if (activity.listAdapter != null && OtherPersonalPageActivity.lastUserId != -1 && activity.audios != null) {
                try {
                    // The static lastUserId serves as the index into audios. An index outside the
                    // list is caught below and ignored.
                    DemandAudio demandAudio = activity.audios.get(OtherPersonalPageActivity.lastUserId);
                    int audioId = intent.getIntExtra("id", 0);
                    if (demandAudio != null && demandAudio.getId() == audioId) {
                        // 更新喜欢按钮状态
                        int status = intent.getIntExtra("type", 0);
                        // Any type other than 0, including a type the adapter does not check, sets
                        // isLoadingMore to true.
                        activity.isLoadingMore = status != 0;
                        activity.listAdapter.notifyDataSetChanged();
                    }
                } catch (IndexOutOfBoundsException ignored) {
                }
            }
        }
    }

    final OtherPersonalPageActivity activity;

    PlaybackStateReceiver(@NonNull OtherPersonalPageActivity activity) {
        this.activity = activity;
    }
}
