/*
 * Broadcast receiver that updates the like icon when a broadcast names the current audio's id: a
 * type extra of 1 shows it as liked, and any other or missing type shows it as not liked.
 */
package com.tortemex.discovery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SubscribeStateReceiver extends BroadcastReceiver {
    final ImageTextAndAudioActivity activity;

    SubscribeStateReceiver(ImageTextAndAudioActivity imageTextAndAudioActivity) {
        this.activity = imageTextAndAudioActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id defaults to 0, so a broadcast without one matches only an audio whose id is
        // 0; audio must be non-null when a broadcast arrives.
        if (intent.getIntExtra("id", 0) == this.activity.audio.getId()) {
            if (intent.getIntExtra("type", 0) == 1) {
                this.activity.setLikeIcon(true);
            } else {
                this.activity.setLikeIcon(false);
            }
        }
    }
}
