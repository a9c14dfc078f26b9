/*
 * Shows or hides the activity's countdown label whenever this receiver gets a broadcast. It reads
 * the remaining value from the shared CountdownManager singleton and formats it with TimeUtils.
 */
package com.tortemex.discovery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tortemex.discovery.toolbox.CountdownManager;
import com.tortemex.discovery.toolbox.TimeUtils;

class AudioPlayExitTimerReceiver extends BroadcastReceiver {
    final AudioPlayActivity activity;

    AudioPlayExitTimerReceiver(AudioPlayActivity audioPlayActivity) {
        activity = audioPlayActivity;
    }

    public void onReceive(Context context, Intent intent) {
        // A remaining value of zero or below hides the label entirely rather than showing a zero
        // time.
        if (CountdownManager.getInstance().getRemaining() > 0) {
            activity.timerTextView.setVisibility(View.VISIBLE);
            activity.timerTextView.setText(TimeUtils.formatElapsedTime((int) CountdownManager.getInstance().getRemaining()));
        } else {
            activity.timerTextView.setVisibility(View.GONE);
        }
    }
}
