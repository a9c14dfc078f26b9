/*
 * Starts playback of the viewed user's audio list from the tapped row. It builds a playlist from a
 * copy of the activity's audios, starting at the bound position, and tags it with a record naming
 * the audio's program.
 */
package com.tortemex.discovery.activity;

import android.support.annotation.NonNull;
import android.view.View;

import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;

import java.util.ArrayList;

class PlayAudioClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // 播放音频
        ArrayList<Audio> audios = new ArrayList<>();
        // The copy gives the playlist its own list object, in the same order as the rows.
        audios.addAll(adapter.activity.audios);
        // The position from bind time selects the starting audio in the copy.
        PlayList playList = new PlayList(1, audios, position);
        RecordV recordV = new RecordV();
        recordV.setPtype("ra");
        recordV.setType("other");
        recordV.setVid1("other");
        recordV.setVid2("personal");
        recordV.setVid3(String.valueOf(audio.getProgramId()));
        adapter.activity.playList(playList, false, true, recordV);
    }

    final AudioListAdapter adapter;
    final int position;
    final DemandAudio audio;

    PlayAudioClickListener(@NonNull AudioListAdapter adapter, int position, @NonNull DemandAudio audio) {
        this.adapter = adapter;
        this.position = position;
        this.audio = audio;
    }
}
