/*
 * Positive-button handler for a dialog on the player screen. It reports option "1" and dismisses
 * the dialog before the command is sent, so the dialog is closed even if the command call throws.
 * The stored activity is never read.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.AudioPlayController;
import com.tortemex.discovery.toolbox.Switches;

/**
 * Like ConfirmStartClickListener, but sends command 106; Switches.mobilePlayAllowed is set after the
 * command.
 */
class ConfirmStopClickListener implements DialogInterface.OnClickListener {
        final PlayerActivity activity;

        ConfirmStopClickListener(PlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            StatReporter.reportPopPlayOption("1");
            dialog.dismiss();
            AudioPlayController.sendCommand106();
            Switches.mobilePlayAllowed = true;
        }
    }
