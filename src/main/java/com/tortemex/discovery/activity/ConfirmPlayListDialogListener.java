package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.Switches;

class ConfirmPlayListDialogListener implements DialogInterface.OnClickListener {

	final MiniPlayBaseActivity activity;
	final PlayList playList;
	final boolean autoStart;
	final boolean resetProgress;
	final RecordV recordV;

	ConfirmPlayListDialogListener(MiniPlayBaseActivity context,
			PlayList playlist, boolean autostart, boolean resetprogress,
			RecordV recordv) {
		activity = context;
		playList = playlist;
		autoStart = autostart;
		resetProgress = resetprogress;
		recordV = recordv;
	}

	/**
	 * Plays with the captured options, not from a notification, at position 0 with an empty
	 * source; Switches.mobilePlayAllowed is set only after playIfNeeded returns.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		StatReporter.reportPopPlayOption("1");
		dialog.dismiss();
		activity.playIfNeeded(playList, autoStart, resetProgress,
				recordV, false, 0, "");
		Switches.mobilePlayAllowed = true;
	}
}
