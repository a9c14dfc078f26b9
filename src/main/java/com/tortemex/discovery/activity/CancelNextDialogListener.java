/*
 * Cancel button of the mobile-play tip raised by the mini player's next button: reports option "2"
 * and dismisses, so no track change is sent.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.stat.StatReporter;

class CancelNextDialogListener implements DialogInterface.OnClickListener {

	final MiniPlayerControlClickListener parent;

	CancelNextDialogListener(
			MiniPlayerControlClickListener clicklistener) {
		parent = clicklistener;
	}

	@Override
	public void onClick(
			DialogInterface dialog,
			int which) {
		StatReporter.reportPopPlayOption("2");
		dialog.dismiss();
	}
}
