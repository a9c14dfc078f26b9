/*
 * Updates the player's remaining-time label whenever its broadcast arrives, reading the countdown
 * from CountdownManager instead of from the intent. The label shows while time remains and is
 * hidden at zero or below.
 */
package com.tortemex.discovery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tortemex.discovery.toolbox.CountdownManager;
import com.tortemex.discovery.toolbox.TimeUtils;

class DownloadSizeReceiver extends BroadcastReceiver {

    final PlayerActivity activity;

    DownloadSizeReceiver(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (CountdownManager.getInstance().getRemaining() > 0) {
            activity.remainingTimeView.setVisibility(View.VISIBLE);
            // The remaining value is cast to int before formatting, so it must fit an int.
            activity.remainingTimeView.setText(TimeUtils.formatElapsedTime((int) CountdownManager
                    .getInstance().getRemaining()));
        } else {
            activity.remainingTimeView.setVisibility(View.GONE);
        }
    }
}
