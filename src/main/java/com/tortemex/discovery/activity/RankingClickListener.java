/*
 * Click handler that logs two stat events and opens the listen list for the current audio, passing
 * its id as a string and the audio itself. getCurrentAudio must return a non-null DemandAudio
 * here, because the result is dereferenced and cast without a check.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class RankingClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    RankingClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StatReporter.onEvent("NP_ranking");
        StatReporter.onEvent("Player_userStar_Click");
        ActivityLauncher.openAudioListenList(this.activity, "" + this.activity.getCurrentAudio().getId(), (DemandAudio)this.activity.getCurrentAudio());

    }
}
