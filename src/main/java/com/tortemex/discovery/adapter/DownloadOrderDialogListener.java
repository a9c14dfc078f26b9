/*
 * Dialog handler that adds a program audio to the download queue after reporting option "1". Every
 * button runs the same code, because which is never read.
 */
package com.tortemex.discovery.adapter;

import android.content.DialogInterface;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.stat.StatReporter;

class DownloadOrderDialogListener implements DialogInterface.OnClickListener {
    final ListenDynamicAdapter owner;
    final Program program;
    final DemandAudio demandAudio;

    DownloadOrderDialogListener(ListenDynamicAdapter adapter, Program program, DemandAudio demandAudio) {
        this.owner = adapter;
        this.program = program;
        this.demandAudio = demandAudio;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatReporter.reportPopDownloadOption("1");
        // The order string is " asc" when the program's isYss is 1 and " desc" for every other
        // value, including 0. It keeps its leading space when passed on.
        String strOrder = program.getIsYss() == 1 ? " asc" : " desc";
        DownloadManager.addDownload(FMApplication.getInstance(), demandAudio, strOrder);
    }
}
