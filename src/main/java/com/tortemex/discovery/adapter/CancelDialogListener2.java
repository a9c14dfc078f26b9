package com.tortemex.discovery.adapter;

import android.content.DialogInterface;

import com.tortemex.discovery.stat.StatReporter;

class CancelDialogListener2 implements DialogInterface.OnClickListener{

	private final AudioPlayerView owner;
	
	CancelDialogListener2(AudioPlayerView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only reports and dismisses; Switches.mobilePlayAllowed is left as it is.
		StatReporter.reportPopPlayOption("2");
		dialog.dismiss();
	}

}
