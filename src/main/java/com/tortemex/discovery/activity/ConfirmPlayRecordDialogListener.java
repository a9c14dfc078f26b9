/*
 * Confirms a play prompt for a record: reports option "1", dismisses, allows mobile playback,
 * starts the playlist, then opens the record's image-text-and-audio page.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.Switches;

class ConfirmPlayRecordDialogListener implements DialogInterface.OnClickListener {

	final MiniPlayBaseActivity activity;
	final PlayList playList;
	final RecordV recordV;
	final DemandAudio audio;

	ConfirmPlayRecordDialogListener(MiniPlayBaseActivity context,
			PlayList playlist, RecordV recordv, DemandAudio audio) {
		activity = context;
		playList = playlist;
		recordV = recordv;
		this.audio = audio;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		StatReporter.reportPopPlayOption("1");
		dialog.dismiss();
		// Set before playIfNeeded here, unlike the other confirm listeners; then the same record
		// and audio open ImageTextAndAudioActivity.
		Switches.mobilePlayAllowed = true;
		// autoStart and resetProgress are both false here, and the fixed values false, 0 and "" go
		// in for notification, position and source.
		activity.playIfNeeded(playList, false, false, recordV,
				false, 0, "");
		ImageTextAndAudioActivity
				.open(activity, null, audio, recordV);
	}
}
