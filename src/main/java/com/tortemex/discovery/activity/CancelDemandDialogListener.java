/*
 * Negative button of a play prompt: reports pop-play option "2" and dismisses the dialog, starting
 * no playback and leaving every switch unchanged.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.stat.StatReporter;

class CancelDemandDialogListener implements DialogInterface.OnClickListener {

	final MiniPlayBaseActivity activity;

	CancelDemandDialogListener(MiniPlayBaseActivity context) {
		activity = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		StatReporter.reportPopPlayOption("2");
		dialog.dismiss();
	}
}
