/*
 * Accepts the play-option dialog: reports choice "1", dismisses the dialog and plays the
 * activity's recordV through its play service. It also sets the shared Switches.mobilePlayAllowed
 * flag, which stays true afterwards.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.Switches;

class PlayOptionConfirmListener implements DialogInterface.OnClickListener {
    final ImageTextAndAudioActivity activity;

    PlayOptionConfirmListener(ImageTextAndAudioActivity imageTextAndAudioActivity) {
        activity = imageTextAndAudioActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        StatReporter.reportPopPlayOption("1");
        dialog.dismiss();
        activity.playService.play(activity.recordV);
        Switches.mobilePlayAllowed = true;
    }
}
