package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.AudioPlayController;
import com.tortemex.discovery.toolbox.Switches;

class ContinuePlayDialogListener
		implements
		DialogInterface.OnClickListener {

	final MiniPlayerControlClickListener parent;

	ContinuePlayDialogListener(
			MiniPlayerControlClickListener clicklistener) {
		parent = clicklistener;
	}

	/**
	 * Confirm for the next-button tip: sends command 105 as the untipped path does, then sets
	 * Switches.mobilePlayAllowed.
	 */
	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		StatReporter.reportPopPlayOption("1");
		dialog.dismiss();
		AudioPlayController.sendCommand105();
		Switches.mobilePlayAllowed = true;
	}
}
