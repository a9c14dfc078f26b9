/*
 * Negative-button handler of the dialog shown by WifiChangeBroadCast. It reports option 2 and
 * closes the dialog without starting playback or changing Switches.mobilePlayAllowed.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.stat.StatReporter;

/**
 * Cancel listener to play on wifi change.
 */
class WifiPlayCancelListener implements DialogInterface.OnClickListener {
    final WifiChangeBroadCast cast;

    WifiPlayCancelListener(WifiChangeBroadCast cast) {
        this.cast = cast;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatReporter.reportPopPlayOption("2");
        dialog.dismiss();
    }
}
