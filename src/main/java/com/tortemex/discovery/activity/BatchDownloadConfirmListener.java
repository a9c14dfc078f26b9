/*
 * Positive button of the batch download confirmation dialog. It reports option "1", marks the
 * selected audios, queues them with DownloadManager in the activity's defaultOrder, shows a toast,
 * allows mobile-network downloads and then finishes the activity.
 */
package com.tortemex.discovery.activity;

import android.content.DialogInterface;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.Switches;
import com.tortemex.discovery.toolbox.ToastUtils;

/**
 *
 * 批量下载确认事件监听器
 */
class BatchDownloadConfirmListener implements DialogInterface.OnClickListener {

    /**
     * The activity.
     */
    final BatchDownloadActivity activity;

    /**
     * Instantiates a new batch download confirm listener.
     *
     * @param activity the activity
     */
    BatchDownloadConfirmListener(BatchDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // 添加统计
        StatReporter.reportPopDownloadOption("1");
        // Marks the same selectedAudios list that startDownload is given next.
        activity.markDownloadLogo(activity.selectedAudios);
        DownloadManager
                .startDownload(
                        activity,
                        activity.selectedAudios,
                        activity.defaultOrder);
        ToastUtils
                .showToastResource(
                        FMApplication
                                .getInstance(),
                        R.string.added_into_download_list);
        // Choosing this button sets the shared Switches.mobileDownloadAllowed flag, not only a
        // setting for this one download.
        Switches.mobileDownloadAllowed = true;
        // Closes the batch screen once the downloads are queued.
        activity.finish();
    }
}
