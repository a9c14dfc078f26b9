/*
 * Cached views for one two-column row: the left and right halves each have a layout, a cover, a
 * title and a play button.
 */
package com.tortemex.discovery.activity;

import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.discovery.view.RoundedImageView;

class TwyItemViewHolder {

    RelativeLayout leftLayout;
    RoundedImageView leftImage;
    TextView leftTitle;
    ImageButton leftPlayButton;

    RelativeLayout rightLayout;
    RoundedImageView rightImage;
    TextView rightTitle;
    ImageButton rightPlayButton;

}
