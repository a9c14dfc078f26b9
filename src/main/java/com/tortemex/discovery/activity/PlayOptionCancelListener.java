/*
 * Declines the play-option dialog: reports choice "2" to StatReporter and dismisses the dialog
 * without starting playback or changing any switch.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.stat.StatReporter;

class PlayOptionCancelListener implements DialogInterface.OnClickListener {

    final ImageTextAndAudioActivity activity;

    PlayOptionCancelListener(ImageTextAndAudioActivity imageTextAndAudioActivity) {
        activity = imageTextAndAudioActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        StatReporter.reportPopPlayOption("2");
        dialog.dismiss();
    }
}
