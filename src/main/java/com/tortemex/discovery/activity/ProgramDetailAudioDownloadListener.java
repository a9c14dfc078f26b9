/*
 * Handles a click on an audio row. If the audio is already downloaded it only shows the
 * tip_start_download toast. Otherwise it passes the audio to the activity's downloadAudio, reached
 * through the adapter's activity reference.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.toolbox.ToastUtils;

class ProgramDetailAudioDownloadListener implements View.OnClickListener {
	final ProgramDetailAudioAdapter adapter;
	final DemandAudio audio;

	ProgramDetailAudioDownloadListener(ProgramDetailAudioAdapter a, DemandAudio d) {
		
		adapter = a;
		audio = d;
	}
	
    @Override
    public void onClick(View view) {
        if (audio.isDownloaded()) {
            ToastUtils.showToastResource(FMApplication.getInstance(), R.string.tip_start_download);
        } else {
            // 设置下载
            adapter.activity.downloadAudio(audio);
        }
    }

}
