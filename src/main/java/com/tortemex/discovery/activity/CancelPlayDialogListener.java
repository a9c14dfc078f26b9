/*
 * Dismisses a play prompt and reports pop-play option "2"; nothing is played and
 * Switches.mobilePlayAllowed keeps its value.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.stat.StatReporter;

class CancelPlayDialogListener implements DialogInterface.OnClickListener {

	final MiniPlayBaseActivity activity;

	CancelPlayDialogListener(MiniPlayBaseActivity context) {
		activity = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		StatReporter.reportPopPlayOption("2");
		dialog.dismiss();
	}
}
