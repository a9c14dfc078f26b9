/*
 * Positive-button handler of the download confirmation dialog. It reports option 1, sets the
 * audio's logo on the activity, queues the download through DownloadManager, and shows a toast
 * when addDownload returns true.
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

class DownloadConfirmListener implements DialogInterface.OnClickListener {

    final MyAudioActivity activity;
    final DemandAudio audio;

    DownloadConfirmListener(MyAudioActivity activity, DemandAudio audio) {
        this.activity = activity;
        this.audio = audio;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatReporter.reportPopDownloadOption("1");
        // The programme logo is set first, then the download starts; the toast shows only when
        // startDownload returns true.
        activity.setAudioLogo(audio);
        if (DownloadManager.addDownload(activity, audio, " desc")) {
            ToastUtils.showToastResource(FMApplication.getInstance(), R.string.download_toast);
        }
        // The mobile-download flag is switched on whether or not addDownload returned true, so
        // confirming turns it on even when this download was not added.
        Switches.mobileDownloadAllowed = true;
    }
}
