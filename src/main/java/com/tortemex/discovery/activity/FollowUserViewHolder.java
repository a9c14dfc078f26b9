/*
 * Holds the views of one follow list row, found once when the row is inflated and reached through
 * the row's tag on reuse, together with the follow activity it was created for.
 */
package com.tortemex.discovery.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.discovery.view.DrawableCenterTextView;
import com.tortemex.discovery.view.RoundedImageView;

class FollowUserViewHolder {

    final FollowActivity activity;

    FollowUserViewHolder(FollowActivity activity) {
        this.activity = activity;
    }

    RoundedImageView avatarView;
    ImageView cronIcon;
    ImageView vipIcon;
    TextView nickNameView;
    LinearLayout badgeLayout;
    TextView resourceCountView;
    TextView fansCountView;
    TextView descriptionView;
    TextView tagView;
    DrawableCenterTextView actionButton;
}
