/*
 * Follows the same playback path as RankingClickListener, but logs Ranking_clickplay and passes
 * false, true as the two playList flags. The audio becomes the only entry of a PlayList, and a
 * RecordV carries the fixed vid values and the program id.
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

class RankingClickPlayListener implements View.OnClickListener {
    final HotPlayRankingFragment fragment;
    final DemandAudio audio;

    RankingClickPlayListener(HotPlayRankingFragment fragment, DemandAudio audio) {
        this.fragment=fragment;
        this.audio = audio;
    }

    @Override
    public void onClick(View view) {
        // Any exception, such as a null playerActivity, is caught and logged, so a failed click
        // does nothing.
        try {
            StatReporter.onEvent("Ranking_clickplay");
            String audioId = String.valueOf(audio.getId());
            // The ids are turned into strings once and reused for both the RecordV and the record
            // command.
            String programId = String.valueOf(audio.getProgramId());
            ArrayList<Audio> audios = new ArrayList<Audio>();
            audios.add(audio);
            PlayList playList = new PlayList(1, audios, 0);
            RecordV recordV = new RecordV();
            recordV.setVid1("other");
            recordV.setVid2("hpage");
            recordV.setVid3(programId);
            recordV.setTag("t5");
            fragment.playerActivity.playList(playList, false, true, recordV);
            // Sent after playList, and skipped if any earlier step throws.
            AudioPlayController.playRecordCommand(audioId, programId);
        } catch (Exception e) {
            Log.w("RankingClickPlayListener", "Failed to play ranked audio", e);
        }
    }
}
