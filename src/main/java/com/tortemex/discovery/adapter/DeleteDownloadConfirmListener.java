package com.tortemex.discovery.adapter;

import android.content.DialogInterface;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.stat.StatReporter;

/**
 * Dialog button handler. Whichever button calls it, it reports option "1" and then starts the
 * download for audioId again.
 */
class DeleteDownloadConfirmListener implements DialogInterface.OnClickListener {
    final long audioId;
    final ListenDynamicAdapter owner;

    DeleteDownloadConfirmListener(ListenDynamicAdapter adapter, long audioId) {
        this.owner = adapter;
        this.audioId = audioId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatReporter.reportPopDownloadOption("1");
        DownloadManager.startDownload(FMApplication.getInstance(), audioId);
    }
}
