/*
 * Cancel button of the mobile-play tip raised by the mini player's play/pause button: reports
 * option "2" and dismisses, so the record is not played.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.stat.StatReporter;

class CancelPlayPrevDialogListener
		implements
		DialogInterface.OnClickListener {

	final MiniPlayerControlClickListener parent;

	CancelPlayPrevDialogListener(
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
