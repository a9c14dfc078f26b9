/*
 * Plays the tapped live row. It copies the fragment's audios into a new list and builds a PlayList
 * with the start index. It stores the chosen audio's id as vid3 on the fragment's RecordV and
 * passes both to the hosting LiveActivity's playList.
 */
package com.tortemex.discovery.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.tortemex.discovery.activity.LiveActivity;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.PlayList;

import java.util.ArrayList;

class LiveListItemClickListener implements AdapterView.OnItemClickListener
{
    final LiveListFragment fragment;

    LiveListItemClickListener(LiveListFragment liveListFragment)
    {
        fragment = liveListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
    {
        PlayList playList;
        ArrayList<Audio> playListAudios;
        // When tag equals "1" the start index is position minus one, so position 3 starts at
        // audios index 2. Otherwise the position is used as is. tag must not be null here.
        if (fragment.tag.equals("1"))
        {
            playListAudios = new ArrayList();
            // Copying keeps the play list unaffected by later adds or removals on fragment.audios.
            playListAudios.addAll(fragment.audios);
            playList = new PlayList(2, playListAudios, position - 1);
            fragment.recordV.setVid3(String.valueOf(playList.getPlayAudio().getId()));
            ((LiveActivity) fragment.getActivity()).playList(playList, true, false, fragment.recordV);
            return;
        } else
        {
            playListAudios = new ArrayList();
            playListAudios.addAll(fragment.audios);
            playList = new PlayList(2, playListAudios, position);
            fragment.recordV.setVid3(String.valueOf(playList.getPlayAudio().getId()));
            ((LiveActivity) fragment.getActivity()).playList(playList, true, false, fragment.recordV);
            return;
        }
    }
}
