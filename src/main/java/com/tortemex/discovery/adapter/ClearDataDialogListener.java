/*
 * Handles a play-option dialog click: reports option "1", dismisses the dialog, sends command 106
 * and sets the shared Switches.mobilePlayAllowed flag to true.
 */
package com.tortemex.discovery.adapter;

import android.content.DialogInterface;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.AudioPlayController;
import com.tortemex.discovery.toolbox.Switches;

class ClearDataDialogListener implements DialogInterface.OnClickListener{

	private final AudioPlayerView owner;
	
	ClearDataDialogListener(AudioPlayerView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		StatReporter.reportPopPlayOption("1");
		dialog.dismiss();
		AudioPlayController.sendCommand106();
		// The flag is a static field, so the change is seen by all code that reads it, not just
		// this dialog's owner.
		Switches.mobilePlayAllowed = true;
	}

}
