/*
 * Starts playback of the tapped live item. It hands the activity a copy of liveAudios wrapped in a
 * PlayList at the tapped position.
 */
package com.tortemex.discovery.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.PlayList;

import java.util.ArrayList;

class LiveListItemClickListener implements AdapterView.OnItemClickListener {
    final LiveListActivity activity;

    LiveListItemClickListener(LiveListActivity activity) {
        this.activity=activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null list, an empty list or a position past the end is ignored.
        if (null != activity.liveAudios && position < activity.liveAudios.size() && null != activity.liveAudios
                && activity.liveAudios.size() > 0) {
            ArrayList<Audio> liveLists = new ArrayList<Audio>();
            liveLists.addAll(activity.liveAudios);
            PlayList playList = new PlayList(2, liveLists, position);
            // The played audio's id is stored in the record before the record goes to playList.
            activity.record.setVid3(String.valueOf(playList.getPlayAudio().getId()));
            activity.playList(playList, true, false, activity.record);
        }
    }
}
