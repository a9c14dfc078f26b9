/*
 * List row that carries one DemandAudio for the listen-history list, tagged with its view type.
 */
package com.tortemex.discovery.activity;

import com.tortemex.discovery.model.DemandAudio;

class AudioItem extends ListItem {
    public final DemandAudio audio;

    public AudioItem(int viewType, DemandAudio audio) {
        super(viewType);
        this.audio = audio;
    }
}
