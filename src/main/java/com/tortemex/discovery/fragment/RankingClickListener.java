/*
 * Click listener that plays one ranked audio. It logs the Ranking_click event, wraps the audio in
 * a one-item PlayList and tags a RecordV with fixed vid values and the program id. It then hands
 * both to the fragment's player activity and sends a play record command.
 */
package com.tortemex.discovery.fragment;

import android.util.Log;
import android.view.View;

import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.AudioPlayController;

import java.util.ArrayList;

class RankingClickListener implements View.OnClickListener {
    final HotPlayRankingFragment fragment;
    final DemandAudio audio;

    RankingClickListener(HotPlayRankingFragment fragment, DemandAudio audio) {
        this.fragment=fragment;
        this.audio = audio;
    }

    @Override
    public void onClick(View view) {
        // Any exception, such as a null playerActivity, is caught and logged, so a failed click
        // does nothing.
        try {
            StatReporter.onEvent("Ranking_click");
            String audioId = String.valueOf(audio.getId());
            String programId = String.valueOf(audio.getProgramId());
            ArrayList<Audio> audios = new ArrayList<Audio>();
            audios.add(audio);
            PlayList playList = new PlayList(1, audios, 0);
            RecordV recordV = new RecordV();
            recordV.setVid1("other");
            recordV.setVid2("hpage");
            recordV.setTag("t5");
            recordV.setVid3(programId);
            // The two boolean flags here are true, false; RankingClickPlayListener passes the
            // opposite pair for the same audio.
            fragment.playerActivity.playList(playList, true, false, recordV);
            // Runs only after playList returns normally; if playList throws, no record command is
            // sent.
            AudioPlayController.playRecordCommand(audioId, programId);
        } catch (Exception e) {
            Log.w("RankingClickListener", "Failed to play ranked audio", e);
        }
    }

}
