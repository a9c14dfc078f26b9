/*
 * Starts playback when an audio row of the special detail list is tapped. It copies the resource
 * list into a PlayList that starts at the tapped audio and stores that audio's program id as vid3
 * in activity.record. It then passes both to activity.playList and starts the tapped row's playing
 * indicator.
 */
package com.tortemex.discovery.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.PlayList;

import java.util.ArrayList;

class SpecialDetailItemClickListener implements AdapterView.OnItemClickListener {
    final SpecialDetailActivity activity;

    SpecialDetailItemClickListener(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.special != null && activity.special.getResourceList() != null
                && activity.special.getResourceList().size() != 0) {
            // List positions 0 and 1 are not audio rows. The audio index is position - 2, so
            // position 5 plays resource index 3.
            if (position == 0 || position == 1) {
                return;
            }
            // With 10 audios, positions 2 through 11 are accepted and position 12 or higher
            // returns.
            if (position >= activity.special.getResourceList().size() + 2) {
                return;
            }
            // A new ArrayList<Audio> is filled because PlayList takes Audio elements while the
            // resource list holds DemandAudio.
            ArrayList<Audio> demandAudios = new ArrayList<>();
            demandAudios.addAll(activity.special.getResourceList());
            PlayList playList = new PlayList(1, demandAudios, position - 2);
            activity.record.setVid3(String.valueOf(activity.special.getResourceList().get(position - 2).getProgramId()));
            activity.playList(playList, true, false, activity.record);
            // The animation is started directly on the tapped view instead of waiting for the
            // adapter's next bind.
            ImageView playingIndicator = (ImageView) view.findViewById(R.id.playing_indicator);
            playingIndicator.setVisibility(View.VISIBLE);
            AnimationDrawable drawable = (AnimationDrawable) playingIndicator
                    .getBackground();
            drawable.start();
        }
    }
}
