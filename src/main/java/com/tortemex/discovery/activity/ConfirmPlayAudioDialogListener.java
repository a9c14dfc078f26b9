/*
 * Positive button of a play prompt: reports option "1", dismisses the dialog, asks the activity to
 * play with the values stored at construction, then records that mobile playback is allowed.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.Switches;

class ConfirmPlayAudioDialogListener implements DialogInterface.OnClickListener {

	final MiniPlayBaseActivity activity;
	final PlayList playList;
	final boolean autoStart;
	final boolean resetProgress;
	final RecordV recordV;
	final boolean fromNotification;
	final int position;
	final String source;

	/**
	 * Captures every playIfNeeded argument when the dialog is built, so playback uses the values
	 * from when the prompt appeared.
	 */
	ConfirmPlayAudioDialogListener(MiniPlayBaseActivity context,
			PlayList playlist, boolean autostart, boolean resetprogress,
			RecordV recordV, boolean fromnotification, int position,
			String source) {
		activity = context;
		playList = playlist;
		autoStart = autostart;
		resetProgress = resetprogress;
		this.recordV = recordV;
		fromNotification = fromnotification;
		this.position = position;
		this.source = source;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Option "1" marks confirmation; the cancel listeners report "2" for the same prompt.
		StatReporter.reportPopPlayOption("1");
		dialog.dismiss();
		// All seven stored values are forwarded unchanged, including the caller's position and
		// source, whereas ConfirmPlayListDialogListener passes fixed ones.
		activity.playIfNeeded(playList, autoStart, resetProgress,
				recordV, fromNotification, position, source);
		// Switches.mobilePlayAllowed becomes true only after playIfNeeded returns.
		Switches.mobilePlayAllowed = true;
	}
}
