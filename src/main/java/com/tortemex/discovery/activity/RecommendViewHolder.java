/*
 * Keeps one recommendation row's cover, title and subscribe icon so RecommendAdapter can reuse the
 * row.
 */
package com.tortemex.discovery.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.view.RoundedImageView;

class RecommendViewHolder {

    RoundedImageView cover;

    TextView title;

    ImageView subscribeIcon;

}
