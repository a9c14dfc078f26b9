/*
 * Binds the activity's shared friends list of raw HashMap user records to invite rows. Each row is
 * inflated once and reused through its WeiBoFriendViewHolder tag. Every bind resets the name,
 * verified badge, invite button and avatar from the map, and attaches a new
 * WeiBoInviteClickListener that holds that same map.
 */
package com.tortemex.discovery.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

class WeiBoFriendsAdapter extends BaseAdapter {

    final GetWeiBoFriendsActivity activity;

    WeiBoFriendsAdapter(GetWeiBoFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The size is read live, so WeiBoFriendsLoadRunnable only needs notifyDataSetChanged after
        // appending.
        return activity.friends.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HashMap user = activity.friends.get(position);
        if (convertView == null) {
            final WeiBoFriendViewHolder viewHolder = new WeiBoFriendViewHolder(activity);
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_weibo_friend, null);
            viewHolder.avatar = (RoundedImageView) convertView.findViewById(R.id.iv_weibo_friend_avatar);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_fragment_bottom_name);
            viewHolder.verifiedIcon = (ImageView) convertView.findViewById(R.id.iv_weibo_friend_verified);
            viewHolder.inviteButton = (TextView) convertView.findViewById(R.id.tv_weibo_friend_invite);
            convertView.setTag(viewHolder);
        }
        final WeiBoFriendViewHolder viewHolder = (WeiBoFriendViewHolder) convertView.getTag();
        // String.valueOf gives "null" for a missing key, so a record with no verified value shows
        // no badge; Boolean true becomes "true" and matches.
        final String verified = String.valueOf(user.get("verified"));
        viewHolder.nameText.setText(String.valueOf(user.get("name")));
        if (verified.equals("true")) {
            viewHolder.verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.verifiedIcon.setVisibility(View.GONE);
        }
        // "0" is set on each loaded user and changed to "1" by WeiBoInviteClickListener; any value
        // other than "0", including a missing key, shows the invited look.
        if (String.valueOf(user.get("isinvitefriends")).equals("0")) {
            viewHolder.inviteButton.setBackgroundResource(R.drawable.online_fragment_play_list_item_unfollow_button_background);
            viewHolder.inviteButton.setText("邀请");
        } else {
            viewHolder.inviteButton.setBackgroundResource(R.drawable.online_fragment_play_list_item_follow_button_background);
            viewHolder.inviteButton.setText("已邀请");
        }

        // A missing avatar_large becomes the text "null"; both the placeholder and the error image
        // fall back to the default avatar.
        Picasso.with(activity.getApplicationContext())
                .load(String.valueOf(user.get("avatar_large")))
                .placeholder(R.drawable.default_channel_avatar)
                .error(R.drawable.default_channel_avatar)
                .into(viewHolder.avatar);
        // The listener gets the map itself, so its change to the invite flag appears on the next
        // bind.
        viewHolder.inviteButton.setOnClickListener(new WeiBoInviteClickListener(this, user));
        return convertView;
    }
}
