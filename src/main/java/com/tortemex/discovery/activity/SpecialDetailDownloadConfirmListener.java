/*
 * Confirm-button handler for a download dialog about one audio. It reports option "1", queues the
 * audio through DownloadManager.addDownload with the fixed " desc" text, and turns on the global
 * Switches.mobileDownloadAllowed flag.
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

class SpecialDetailDownloadConfirmListener implements DialogInterface.OnClickListener {
    final SpecialDetailActivity activity;
    final DemandAudio audio;

    SpecialDetailDownloadConfirmListener(SpecialDetailActivity activity, DemandAudio audio) {
        this.activity = activity;
        this.audio = audio;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Option "1" is the confirm choice, paired with "2", which BaseDialogDismissListener
        // reports when it only dismisses the dialog.
        StatReporter.reportPopDownloadOption("1");
        // The toast appears only when addDownload returns true. Switches.mobileDownloadAllowed is set either way.
        if (DownloadManager.addDownload(activity, audio, " desc")) {
            ToastUtils.showToastResource(FMApplication.getInstance(), R.string.warn_on_adding_download);
        }
        // The flag is reached through the class name, so it holds process-wide for later
        // downloads, not just for this screen.
        Switches.mobileDownloadAllowed = true;
    }
}
