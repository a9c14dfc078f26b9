/*
 * Caches one hot-play audio row's child views so HotPlayAudioListAdapter looks them up once per
 * inflated row and reuses them when the row is recycled.
 */
package com.tortemex.discovery.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HotPlayAudioViewHolder {
    
    RelativeLayout itemLayout;
    
    ImageView coverImage;
    
    TextView rankText;
    
    TextView titleText;
    
    TextView programNameText;
    
    ImageView statusIcon;
    
    final HotPlayAudioListActivity activity;
    
    HotPlayAudioViewHolder(HotPlayAudioListActivity activity) {
        this.activity = activity;
    }
    
}//end HotPlayAudioViewHolder
