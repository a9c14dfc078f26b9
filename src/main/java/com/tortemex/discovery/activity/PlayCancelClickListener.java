package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.stat.StatReporter;

/**
 * Negative button of the play-tip dialog: reports "2" and closes without playing or touching
 * Switches.mobilePlayAllowed.
 */
class PlayCancelClickListener implements DialogInterface.OnClickListener {
        final PlaylistItemClickListener itemClickListener;

        PlayCancelClickListener(PlaylistItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            StatReporter.reportPopPlayOption("2");
            dialog.dismiss();
        }
    }
