package com.tortemex.discovery.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.view.DrawableCenterTextView;
import com.tortemex.discovery.view.RoundedImageView;

/**
 * Caches the views of one rank row for AudioListFragment, so recycled rows skip findViewById.
 */
class FragmentViewHolder {
    DrawableCenterTextView followButton;
    RoundedImageView avatar;
    ImageView rankIcon;
    ImageView vipBadge;
    TextView nickname;
    TextView levelText;
    TextView rankNumber;
    TextView fansCount;
    TextView programTitle;
    TextView subtitle;
    final AudioListFragment fragment;

    FragmentViewHolder(AudioListFragment fragment) {
        this.fragment = fragment;
    }
}
