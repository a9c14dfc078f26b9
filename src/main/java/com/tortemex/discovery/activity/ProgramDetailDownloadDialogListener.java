/*
 * Dialog button handler that starts downloading one audio. It reports the choice, sets the audio's
 * program logo, queues the download through DownloadManager and shows a toast only when the
 * download was added.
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

class ProgramDetailDownloadDialogListener implements DialogInterface.OnClickListener {
	final ProgramDetailActivity activity;
	final DemandAudio audio;

	ProgramDetailDownloadDialogListener(ProgramDetailActivity a, DemandAudio d) {
		
		activity = a;
		audio = d;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatReporter.reportPopDownloadOption("1");
        activity.setAudioProgramLogo(audio);
        // Passes " asc" when the program's getIsYss is 1 and " desc" otherwise, including when
        // program is still null.
        String whereStr = activity.program != null && activity.program.getIsYss() == 1 ? " asc" : " desc";
        boolean flag = DownloadManager.addDownload(activity, audio, whereStr);
        if (flag) {
            ToastUtils.showToastResource(FMApplication.getInstance(), R.string.tip_start_download);
        }
        // Mobile downloads are marked as allowed once this button is pressed, even when
        // addDownload returned false.
        Switches.mobileDownloadAllowed = true;
    }

}
