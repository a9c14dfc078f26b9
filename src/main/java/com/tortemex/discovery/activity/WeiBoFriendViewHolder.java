/*
 * Caches the avatar, name, verified badge and invite button of one friend row; WeiBoFriendsAdapter
 * stores it as the row's tag after inflation.
 */
package com.tortemex.discovery.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.view.RoundedImageView;

class WeiBoFriendViewHolder {
    final GetWeiBoFriendsActivity activity;
    RoundedImageView avatar;

    TextView nameText;

    ImageView verifiedIcon;

    TextView inviteButton;

    WeiBoFriendViewHolder(GetWeiBoFriendsActivity activity) {
        this.activity = activity;
    }
}
