/*
 * Positive button of the mobile-play tip from the mini player's play/pause button.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.AudioPlayController;
import com.tortemex.discovery.toolbox.Switches;

class ContinueNextDialogListener
		implements
		DialogInterface.OnClickListener {

	final MiniPlayerControlClickListener parent;

	ContinueNextDialogListener(
			MiniPlayerControlClickListener clicklistener) {
		parent = clicklistener;
	}

	/**
	 * Confirm for the play/pause button's tip: reports option "1", plays the activity's recordV,
	 * then sets Switches.mobilePlayAllowed.
	 */
	@Override
	public void onClick(
			DialogInterface dialog,
			int which) {
		StatReporter.reportPopPlayOption("1");
		dialog.dismiss();
		// recordV is read through the parent listener when the button is pressed, not when the
		// dialog was built; null is passed as the first argument.
		AudioPlayController
				.bindAndPlayRecord(
						null,
						parent.activity.recordV);
		Switches.mobilePlayAllowed = true;
	}
}
