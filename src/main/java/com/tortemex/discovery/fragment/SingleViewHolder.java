/*
 * Holds the views of one rank_list_item row, filled once by FriendsAdapter.getView and stored as
 * the row's tag for reuse; EmptyStateAdapter creates one but leaves its view fields null.
 */
package com.tortemex.discovery.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.view.DrawableCenterTextView;
import com.tortemex.discovery.view.RoundedImageView;

class SingleViewHolder {
    RoundedImageView avatar;
    ImageView rankIcon;
    ImageView vipBadge;
    TextView nickname;
    TextView levelText;
    TextView rankNumber;
    TextView fansCount;
    TextView programTitle;
    TextView subtitle;
    DrawableCenterTextView followButton;
    final AudioListSingleFragment fragment;

    SingleViewHolder(AudioListSingleFragment fragment) {
        this.fragment = fragment;
    }
}
