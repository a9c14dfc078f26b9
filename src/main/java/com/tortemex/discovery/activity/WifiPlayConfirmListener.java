/*
 * Positive-button handler of the dialog shown by WifiChangeBroadCast. It reports option 1, closes
 * the dialog, plays the activity's saved RecordV through AudioPlayController, and turns on
 * mobilePlayAllowed.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.AudioPlayController;
import com.tortemex.discovery.toolbox.Switches;

/**
 * Confirm listener to play on wifi change.
 */
class WifiPlayConfirmListener implements DialogInterface.OnClickListener {
    final WifiChangeBroadCast cast;

    WifiPlayConfirmListener(WifiChangeBroadCast cast) {
        this.cast = cast;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatReporter.reportPopPlayOption("1");
        dialog.dismiss();
        AudioPlayController.bindAndPlayRecord(null, cast.activity.recordV);
        // The flag is set after the play call, so it is still off while bindAndPlayRecord runs.
        Switches.mobilePlayAllowed = true;
        StatReporter.onEvent("Pop_goplay");
    }
}
