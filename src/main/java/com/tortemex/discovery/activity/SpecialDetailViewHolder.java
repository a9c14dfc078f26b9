/*
 * Caches the views of one audio row for SpecialDetailAdapter. It is stored as the row view's tag
 * on first inflation and reused on every bind.
 */
package com.tortemex.discovery.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.discovery.view.RoundedImageView;

class SpecialDetailViewHolder {
    RoundedImageView coverImage;
    /**
     * 音频标题
     */
    TextView title;
    /**
     * 节目名称
     */
    TextView subtitle;
    TextView updateTime;
    /**
     * Its background is cast to an AnimationDrawable, which is started for a playing row and
     * stopped otherwise.
     */
    ImageView playingIndicator;
    ImageView statusIcon;
    RelativeLayout itemLayout;
    ImageView downloadIcon;
}
