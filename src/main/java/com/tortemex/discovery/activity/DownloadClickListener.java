/*
 * Click handler set on the clickable area of a row not yet downloaded. It asks the owning
 * MyAudioActivity to download that audio, then reports a soundopen_download event.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.stat.StatReporter;

class DownloadClickListener implements View.OnClickListener {
    final MyAudioAdapter adapter;
    final DemandAudio audio;

    DownloadClickListener(MyAudioAdapter adapter, DemandAudio audio) {
        this.adapter = adapter;
        this.audio = audio;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.downloadAudio(audio);
        StatReporter.onEvent("soundopen_download");
    }
}
