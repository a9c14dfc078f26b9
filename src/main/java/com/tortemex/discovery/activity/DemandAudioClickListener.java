/*
 * Click handler that asks a demand audio for its program and hands the reply to
 * ProgramDetailCallback, which opens that program's detail screen.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;

/**
 * Opens the program detail of the clicked demand audio.
 */
class DemandAudioClickListener implements View.OnClickListener {
    final MiniPlayBaseActivity activity;
    final Audio audio;

    DemandAudioClickListener(MiniPlayBaseActivity activity, Audio audio) {
        this.activity = activity;
        this.audio = audio;
    }

    /**
     * audio must be a DemandAudio at runtime, since any other Audio makes the cast throw.
     */
    @Override
    public void onClick(View v) {
        ((DemandAudio) audio).getProgramDetail(new ProgramDetailCallback(this));
    }
}
