/*
 * Click handler that plays one home card resource by itself. It converts the resource to a
 * DemandAudio, wraps it in a one-item PlayList, fills the adapter's record with fixed source
 * fields and the program id, and starts playback through the play manager.
 */
package com.tortemex.discovery.adapter;

import android.view.View;

import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.CardResource;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.PlayList;

import java.util.ArrayList;

class PlayResourceListener implements View.OnClickListener {
    final HomeCardAdapter adapter;
    final CardResource resource;

    PlayResourceListener(HomeCardAdapter adapter, CardResource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        ArrayList<Audio> list=new ArrayList<Audio>();
        DemandAudio audio=resource.convertToAudio();
        list.add(audio);
        PlayList playList=new PlayList(1, list,0);
        // The record is the adapter's shared object, so these fields overwrite whatever an earlier
        // click set.
        adapter.record.setPtype("ra");
        adapter.record.setVid1("other");
        adapter.record.setVid2("hpage");
        adapter.record.setTag("t2");
        adapter.record.setVid3(String.valueOf(resource.getProgramId()));
        adapter.playManager.onPlayStart(playList,adapter.record,audio);
    }
}
