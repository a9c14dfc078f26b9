/*
 * Play-click handler for a demand audio row that plays the whole list, starting at the tapped row.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;

import java.util.ArrayList;

class PlayItemClickListener implements View.OnClickListener {

    final MyAudioAdapter adapter;
    final int position;
    final DemandAudio audio;

    PlayItemClickListener(MyAudioAdapter adapter, int position, DemandAudio audio) {
        this.adapter = adapter;
        this.position = position;
        this.audio = audio;
    }

    @Override
    public void onClick(View v) {
        // The rows are copied into a new ArrayList<Audio>, so the play list holds a snapshot that
        // later changes to activity.audios do not reach. position is the start index in that copy.
        ArrayList<Audio> audios = new ArrayList<>();
        audios.addAll(adapter.activity.audios);
        PlayList playList = new PlayList(
                1,
                audios,
                position);

        // The record tags the playback as other/upload with the audio's program id.
        RecordV recordV = new RecordV();
        recordV.setVid1("other");
        recordV.setVid2("upload");
        recordV.setVid3(String.valueOf(audio.getProgramId()));
        adapter.activity.playList(playList, false, true, recordV);
    }
}
