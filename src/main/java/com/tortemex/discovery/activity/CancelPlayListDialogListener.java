package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.stat.StatReporter;

class CancelPlayListDialogListener implements DialogInterface.OnClickListener {

	final MiniPlayBaseActivity activity;

	CancelPlayListDialogListener(MiniPlayBaseActivity context) {
		activity = context;
	}

	/**
	 * Dismisses and reports cancel "2"; no play starts and Switches.mobilePlayAllowed is left alone.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		StatReporter.reportPopPlayOption("2");
		dialog.dismiss();
	}
}
