/*
 * Runs when the user confirms a download over mobile data in the dialog opened by
 * PlayListDownloadClickListener. It records the choice, starts the download of the stored audio
 * with the program's sort order, closes the dialog and then sets the global mobile-download flag.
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

class PlayListDownloadConfirmListener implements DialogInterface.OnClickListener {

    final DemandAudio audio;

    final PlayListDownloadClickListener listener;

    PlayListDownloadConfirmListener(PlayListDownloadClickListener listener, DemandAudio audio) {
        this.listener = listener;
        this.audio = audio;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 统计数据-提醒下载弹窗点击
        StatReporter.reportPopDownloadOption("1");
        // Must match the order rule in PlayListDownloadClickListener: " asc" when getIsYss() is 1, else "
        // desc".
        String sort = " desc";
        if (listener.adapter.activity.program != null && listener.adapter.activity.program.getIsYss() == 1) {
            sort = " asc";
        } else {
            sort = " desc";
        }
        // This is the same audio instance that the click listener holds as listener.audio, so
        // updateDownloadButton below refers to the item just queued.
        boolean res = DownloadManager.addDownload(listener.adapter.activity, audio, sort);
        if (res) {
            ToastUtils.showToastResource(FMApplication.getInstance(), R.string.downloading_tip);
            listener.adapter.activity.updateDownloadButton(listener.audio);
        }
        // The dialog closes and the flag is set whether or not addDownload succeeded.
        dialog.dismiss();
        Switches.mobileDownloadAllowed = true;
    }
}
