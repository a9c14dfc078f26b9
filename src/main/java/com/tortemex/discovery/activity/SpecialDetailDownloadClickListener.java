/*
 * Row click handler that SpecialDetailAdapter creates on each bind for one audio. If that audio is
 * already downloaded, it only shows the warn_on_adding_download toast. Otherwise it passes the
 * audio to the adapter's activity through downloadAudio.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.toolbox.ToastUtils;

class SpecialDetailDownloadClickListener implements View.OnClickListener {
    final SpecialDetailAdapter adapter;
    final DemandAudio audio;

    SpecialDetailDownloadClickListener(SpecialDetailAdapter adapter, DemandAudio audio) {
        this.adapter = adapter;
        this.audio = audio;
    }

    @Override
    public void onClick(View v) {
        if (audio.isDownloaded()) {
            ToastUtils.showToastResource(FMApplication.getInstance(), R.string.warn_on_adding_download);
        } else {
            adapter.activity.downloadAudio(audio);
        }
    }
}
