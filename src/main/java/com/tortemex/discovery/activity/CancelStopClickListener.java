/*
 * Negative-button handler for a dialog choice reported through reportPopPlayOption. It reports
 * option "2" and dismisses the dialog, leaving playback flags and the stored activity untouched.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.stat.StatReporter;

class CancelStopClickListener implements DialogInterface.OnClickListener {
        final PlayerActivity activity;

        CancelStopClickListener(PlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            StatReporter.reportPopPlayOption("2");
            dialog.dismiss();
        }
    }
