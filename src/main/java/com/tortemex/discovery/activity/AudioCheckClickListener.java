package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.view.CustomCheckBox;

/**
 * 音频CheckBox点击监听器
 */
class AudioCheckClickListener implements View.OnClickListener {
    /**
     * The adapter.
     */
    final DemandAudioAdapter adapter;
    /**
     * The audio.
     */
    final DemandAudio audio;

    /**
     * Instantiates a new audio check click listener.
     *
     * @param adapter the adapter
     * @param audio   the audio
     */
    AudioCheckClickListener(DemandAudioAdapter adapter, DemandAudio audio) {
        this.adapter = adapter;
        this.audio = audio;
    }

    /**
     * On click.
     *
     * @param v the v
     */
    @Override
    public void onClick(View v) {
        if (!audio.isDownloaded()) {
            if (((CustomCheckBox) v).isChecked()) {
                if (!adapter.activity.selectedAudios.contains(audio)) {
                    adapter.activity.selectedAudios.add(audio);
                }
            } else {
                if (adapter.activity.selectedAudios.contains(audio)) {
                    adapter.activity.selectedAudios.remove(audio);
                }
            }
            adapter.activity.getPlayerDuration();

            adapter.activity.setCountText(adapter.activity.selectedAudios
                    .size());
        }
    }
}
