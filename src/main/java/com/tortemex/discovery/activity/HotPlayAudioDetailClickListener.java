/*
 * Handles a tap on a whole hot-play audio row. It snapshots the adapter's audios into a PlayList
 * that starts at the tapped position. It attaches a RecordV carrying the list name, loaded count,
 * page and count plus fixed tag values. It then calls the activity's playList with the flags true,
 * false.
 */
package com.tortemex.discovery.activity;

import android.util.Log;
import android.view.View;

import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.LoadMoreHotplayAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;

import java.util.ArrayList;

class HotPlayAudioDetailClickListener implements View.OnClickListener {
    
    private final HotPlayAudioListAdapter adapter;
    
    private final DemandAudio audio;
    
    private final int position;
    
    HotPlayAudioDetailClickListener(HotPlayAudioListAdapter adapter, DemandAudio audio, int position) {
        this.adapter = adapter;
        this.audio = audio;
        this.position = position;
    }
    
    @Override
    public void onClick(View view) {

        try {
            final String vid3 = String.valueOf(audio.getProgramId());

            //复制当前列表
            final ArrayList dests = new ArrayList<>();
            dests.addAll(adapter.audios);
            
            //创建播放列表
            final PlayList playList = new PlayList(1, dests, position);
            final RecordV recordV = new RecordV();
            // dests.size() records how many items were loaded at tap time, e.g. 40 after two pages
            // of 20.
            recordV.setmLoadMoreHotplayAudio(new LoadMoreHotplayAudio(adapter.activity.listName, 
                    dests.size(), adapter.activity.page, adapter.activity.count));
            
            recordV.setTag("t5");
            recordV.setVid1("other");
            recordV.setVid2("hpage");
            recordV.setVid3(vid3);
            
            adapter.activity.playList(playList, true, false, recordV);
        } catch (Exception e) {
            Log.e("HotPlayAudioDetailClick", "Failed to start playback", e);
        }//end try
        
    }//end onClick
}//end HotPlayAudioDetailClickListener
