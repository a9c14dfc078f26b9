/*
 * Finishes a download that was held back by the mobile-data prompt. It queues the audio using the
 * same sort-order rule as PlayerDownloadClickListener, updates the download button on success,
 * closes the dialog and sets Switches.mobileDownloadAllowed.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.Switches;
import com.tortemex.discovery.toolbox.ToastUtils;

/**
 * Confirm button of the mobile-data download prompt opened by PlayerDownloadClickListener.
 */
class PlayerDownloadConfirmListener implements
		DialogInterface.OnClickListener {
	final PlayerDownloadClickListener parentListener;
	final DemandAudio audio;

	PlayerDownloadConfirmListener(
			final PlayerDownloadClickListener parentListener,
			final DemandAudio audio) {
		this.parentListener = parentListener;
		this.audio = audio;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Reports option "1" first, even if queuing then fails.
		StatReporter.reportPopDownloadOption("1");
		String order = parentListener.activity.program != null
				&& parentListener.activity.program.getIsYss() == 1
				? " asc" : " desc";
		if (DownloadManager.addDownload(
				parentListener.activity, audio, order)) {
			ToastUtils.showToastResource(
					FMApplication.getInstance(),
					R.string.has_added_to_download);
			// 更新按钮UI
			parentListener.activity
					.updateDownloadButton(parentListener.audio);
		}
		dialog.dismiss();
		// Set after the dialog closes, whether or not addDownload returned true.
		Switches.mobileDownloadAllowed = true;
	}
}
