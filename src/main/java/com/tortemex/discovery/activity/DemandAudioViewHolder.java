/*
 * Cache of the row views for one MyAudioAdapter item. It is filled once when a row is inflated and
 * stored as the row's tag, so recycled rows skip findViewById.
 */
package com.tortemex.discovery.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.discovery.view.RoundedImageView;

/**
 * View holder for demand audio item in list view.
 */
class DemandAudioViewHolder {
    TextView titleView;
    TextView listenCountView;
    TextView collectCountView;
    TextView durationView;
    TextView dateView;

    RelativeLayout clickableArea;
    ImageView favoriteIcon;
    RoundedImageView coverImage;
    ImageView downloadIcon;
}
