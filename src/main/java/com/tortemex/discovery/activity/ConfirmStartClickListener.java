/*
 * Positive-button handler for a dialog on the player screen. After the click,
 * Switches.mobilePlayAllowed stays true for later checks, and onClick never reads the stored
 * activity.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.AudioPlayController;
import com.tortemex.discovery.toolbox.Switches;

/**
 * Confirm button: reports "1", closes the dialog, sends command 105, then sets Switches.mobilePlayAllowed.
 */
class ConfirmStartClickListener implements DialogInterface.OnClickListener {
        final PlayerActivity activity;

        ConfirmStartClickListener(PlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            StatReporter.reportPopPlayOption("1");
            dialog.dismiss();
            AudioPlayController.sendCommand105();
            // Set only after the command call returns, so code run during sendCommand105 still
            // sees the earlier flag value.
            Switches.mobilePlayAllowed = true;
        }
    }
