/*
 * Handles a tap on a hot-play row's item layout. It copies the adapter's audios into a PlayList
 * that starts at the tapped position and tags a RecordV with the list name, loaded count, page and
 * count. It then calls the activity's playList with the flags false, true. It builds the same play
 * list and record as the row's detail listener and differs only in those two flags.
 */
package com.tortemex.discovery.activity;

import android.util.Log;
import android.view.View;

import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.LoadMoreHotplayAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;

import java.util.ArrayList;

class HotPlayAudioPlayClickListener implements View.OnClickListener {
    
    private final HotPlayAudioListAdapter adapter;
    
    private final DemandAudio audio;
    
    private final int position;
    
    HotPlayAudioPlayClickListener(HotPlayAudioListAdapter adapter, DemandAudio audio, int position) {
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
            // The copy keeps the items loaded now even if load-more later appends to
            // adapter.audios.
            dests.addAll(adapter.audios);
            
            //创建播放列表
            final PlayList playList = new PlayList(1, dests, position);
            final RecordV recordV = new RecordV();
            recordV.setmLoadMoreHotplayAudio(new LoadMoreHotplayAudio(adapter.activity.listName, 
                    dests.size(), adapter.activity.page, adapter.activity.count));
            recordV.setVid1("other");
            recordV.setVid2("hpage");
            recordV.setVid3(vid3);
            
            recordV.setTag("t5");
            
            adapter.activity.playList(playList, false, true, recordV);
        } catch (Exception e) {
            // Exceptions are only logged, so a failed tap shows no visible error.
            Log.e("HotPlayAudioPlayClick", "Failed to start playback", e);
        }//end try
        
    }//end onClick
}//end HotPlayAudioPlayClickListener
