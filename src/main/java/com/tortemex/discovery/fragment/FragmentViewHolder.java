/*
 * Plain holder for the views of one list row (follow button, avatar, rank, VIP and several text
 * views) plus the AudioListFragment it belongs to; it has no behaviour of its own.
 */
package com.tortemex.discovery.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.view.DrawableCenterTextView;
import com.tortemex.discovery.view.RoundedImageView;

class FragmentViewHolder {
    DrawableCenterTextView followButton;
    RoundedImageView avatarView;
    ImageView rankIconView;
    ImageView vipView;
    TextView nickNameView;
    TextView playTimeView;
    TextView rankNumberView;
    TextView fansNumView;
    TextView programCountView;
    TextView followLabelView;
    final AudioListFragment fragment;

    FragmentViewHolder(AudioListFragment fragment) {
        this.fragment = fragment;
    }
}
