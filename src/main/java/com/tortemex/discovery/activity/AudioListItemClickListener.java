/*
 * Binds one row of AudioListAdapter to a click handler. The adapter is kept so that the click can
 * reach its activity's playAudio.
 */
package com.tortemex.discovery.activity;

import android.support.annotation.NonNull;
import android.view.View;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ToastUtils;

/**
 * Row click. An audio that is already downloaded only shows the exists toast; otherwise
 * activity.playAudio runs and soundopen_download is recorded.
 */
class AudioListItemClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // The download check runs on each click, not when the listener is built.
        if (audio.isDownloaded()) {
            ToastUtils.showToastResource(FMApplication.getInstance(), R.string.string_demand_audio_exist);
        } else {
            adapter.activity.playAudio(audio);
            // The stat event is recorded only on this branch, after playAudio returns.
            StatReporter.onEvent("soundopen_download");
        }
    }

    final AudioListAdapter adapter;
    final DemandAudio audio;

    AudioListItemClickListener(@NonNull AudioListAdapter adapter, @NonNull DemandAudio audio) {
        this.adapter = adapter;
        this.audio = audio;
    }
}
