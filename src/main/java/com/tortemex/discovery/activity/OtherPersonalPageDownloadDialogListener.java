/*
 * Dialog button handler that confirms the download of one DemandAudio from another user's profile
 * page. It reports the choice to StatReporter, queues the audio with DownloadManager and then sets
 * the global Switches.mobileDownloadAllowed flag.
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

class OtherPersonalPageDownloadDialogListener implements DialogInterface.OnClickListener {
    final OtherPersonalPageActivity activity;
    final DemandAudio audio;

    OtherPersonalPageDownloadDialogListener(OtherPersonalPageActivity activity, DemandAudio audio) {
        this.activity = activity;
        this.audio = audio;
    }

    /**
     * The programme logo is attached before the download is queued. The toast appears only when addDownload
     * returns true.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatReporter.reportPopDownloadOption("1");
        activity.attachProgramLogo(audio);
        if (DownloadManager.addDownload(activity, audio, " desc")) {
            ToastUtils.showToastResource(FMApplication.getInstance(), R.string.hint_added_to_download);
        }
        // The flag is raised whatever addDownload returns, including when it returns false and no
        // toast appears.
        Switches.mobileDownloadAllowed = true;
    }
}
