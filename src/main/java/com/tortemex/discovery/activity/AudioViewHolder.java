/*
 * Caches a list row's child views so findViewById runs once per inflated row; EmptyAlbumAdapter
 * also tags its placeholder row with an empty one.
 */
package com.tortemex.discovery.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.discovery.view.RoundedImageView;

class AudioViewHolder {
    TextView titleText;
    TextView playCountText;
    TextView collectCountText;
    TextView durationText;
    TextView createTimeText;
    RelativeLayout itemLayout;
    RelativeLayout backgroundLayout;
    ImageView statusIcon;
    RoundedImageView coverImage;
    ImageView favIcon;
}
