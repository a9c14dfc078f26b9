/*
 * Feeds the ranking list from the activity's shared listeners list, which ListenerListLoadListener
 * fills page by page. Each row is inflated once, and its views are cached in a ListenerViewHolder
 * stored as the tag. Every getView call resets all per-row state, since a recycled row keeps
 * whatever the previous item set. Position decides the rank badge and colour, the relation type
 * decides the follow button, and the current user's own row gets a share label; new click
 * listeners are attached on each bind.
 */
package com.tortemex.discovery.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.httpModel.ListenFriends;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.view.DrawableCenterTextView;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

class ListenerListAdapter extends BaseAdapter {
    final GetListenerListActivity activity;

    ListenerListAdapter(GetListenerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The size is read live from the activity list, so notifyDataSetChanged after addAll is
        // enough to show a new page.
        return activity.listeners.size();
    }

    @Override
    public Object getItem(int i) {
        return activity.listeners.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types are declared, but both inflate the same layout and bind the same way.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 maps to view type 0 and every other value to 1; ListenerListLoadListener sets
        // type 1 on each loaded item.
        return activity.listeners.get(position).getType() == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        final ListenFriends listener = activity.listeners.get(position);
        // Inflation and findViewById run only for a new row; a recycled row reuses the holder kept
        // in its tag.
        if (convertView == null) {
            final ListenerViewHolder viewHolder = new ListenerViewHolder(activity);
            convertView = LayoutInflater.from(activity).inflate(R.layout.fragment_end_view, null);
            viewHolder.avatar = (RoundedImageView) convertView.findViewById(R.id.iv_fragment_bottom_avatar);
            viewHolder.verifiedIcon = (ImageView) convertView.findViewById(R.id.iv_fragment_bottom_tag);
            viewHolder.rankIcon = (ImageView) convertView.findViewById(R.id.iv_bottom_rank_logo);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_fragment_bottom_name);
            viewHolder.rankText = (TextView) convertView.findViewById(R.id.tv_fragment_bottom_rank);
            viewHolder.fansText = (TextView) convertView.findViewById(R.id.tv_fragment_bottom_fans);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.tv_fragment_bottom_status);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_fragment_bottom_title);
            viewHolder.hiddenText = (TextView) convertView.findViewById(R.id.tv_fragment_bottom_name_1);
            viewHolder.followButton = (DrawableCenterTextView) convertView.findViewById(R.id.tv_fragment_bottom_follow);
            convertView.setTag(viewHolder);
        }
        final ListenerViewHolder viewHolder = (ListenerViewHolder) convertView.getTag();
        viewHolder.hiddenText.setVisibility(View.GONE);
        // Positions 0 to 2 get the first, second and third badges with their own rank colours.
        // Every later row hides the badge and uses grey, which also clears a badge left behind by
        // a recycled top-three row.
        if (position == 0) {
            viewHolder.rankIcon.setVisibility(View.VISIBLE);
            viewHolder.rankIcon.setImageResource(R.drawable.rank_first);
            viewHolder.rankText.setTextColor(activity.getResources().getColor(R.color.color_song_common_red));
        } else if (position == 1) {
            viewHolder.rankIcon.setVisibility(View.VISIBLE);
            viewHolder.rankIcon.setImageResource(R.drawable.rank_second);
            viewHolder.rankText.setTextColor(Color.parseColor("#fa6c2a"));
        } else if (position == 2) {
            viewHolder.rankIcon.setVisibility(View.VISIBLE);
            viewHolder.rankIcon.setImageResource(R.drawable.rank_third);
            viewHolder.rankText.setTextColor(Color.parseColor("#feb14f"));
        } else {
            viewHolder.rankIcon.setVisibility(View.GONE);
            viewHolder.rankText.setTextColor(activity.getResources().getColor(R.color.color_subhead_gray));
        }
        // The displayed rank is one-based, so position 0 shows "1".
        viewHolder.rankText.setText(String.valueOf(position + 1));
        convertView.setOnClickListener(new ListenerItemClickListener(this, listener));
        // String.valueOf passes the text "null" rather than null when no URL is set; both the
        // placeholder and the error image fall back to the default avatar.
        Picasso.with(activity.getApplicationContext()).load(String.valueOf(listener.getHeadImgUrl())).placeholder(R.drawable.default_channel_avatar).error(R.drawable.default_channel_avatar).into(viewHolder.avatar);
        // Calling "1".equals on the constant stays false for a null VIP flag, so such a user shows
        // no badge.
        if ("1".equals(listener.getIsVip())) {
            viewHolder.verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.verifiedIcon.setVisibility(View.GONE);
        }
        // Relation "1" or "3" draws the "取消" button with the cancel icon, and any other value
        // draws "关注" with the add icon; the follow response listeners apply the same mapping after
        // a request succeeds.
        if (listener.getRelationType().equals("1") || listener.getRelationType().equals("3")) {
            viewHolder.followButton.setBackgroundResource(R.drawable.online_fragment_play_list_item_follow_button_background);
            viewHolder.followButton.setText("取消");
            Drawable dr = activity.getResources().getDrawable(R.drawable.vote_cancel_white);
            assert dr != null;
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size before it is attached.
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            viewHolder.followButton.setCompoundDrawables(dr, null, null, null);
        } else {
            viewHolder.followButton.setBackgroundResource(R.drawable.online_fragment_play_list_item_unfollow_button_background);
            viewHolder.followButton.setText("关注");
            Drawable dr = activity.getResources().getDrawable(R.drawable.vote_add);
            assert dr != null;
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            viewHolder.followButton.setCompoundDrawables(dr, null, null, null);
        }
        // Other users' rows show the button. The own-row branch does not set visibility and keeps
        // the relation background chosen above.
        if (!listener.getUserId().equals(UserHelper.getUserId())) {
            viewHolder.followButton.setVisibility(View.VISIBLE);
            viewHolder.nameText.setTextColor(Color.parseColor("#666666"));
        } else {
            // the current user's own row offers sharing the rank instead of following
            viewHolder.nameText.setTextColor(activity.getResources().getColor(R.color.color_song_common_blue));
            // FollowButtonClickListener checks for this label to open the share dialog instead of
            // sending a follow request.
            viewHolder.followButton.setGravity(Gravity.CENTER);
            viewHolder.followButton.setText("炫一下");
            viewHolder.followButton.setCompoundDrawables(null, null, null, null);
        }
        // The position is passed so the click listener can tag the view with it.
        viewHolder.followButton.setOnClickListener(new FollowButtonClickListener(this, position, listener));
        viewHolder.nameText.setText(listener.getNickName());
        String fansNumStr = listener.getFansNum();
        // fans stays 0 when parsing fails, so a missing or non-numeric count shows as 0.
        long fans = 0;
        try {
            fans = Long.valueOf(fansNumStr);
            // Below 10000 the exact count shows. From 10000 up it is divided by 10000 and shown
            // with one decimal plus the unit string, so 123456 gives "12.3".
            if (fans < 10000) {
                viewHolder.fansText.setText("粉丝 " + fans);
            } else {
                viewHolder.fansText.setText("粉丝 " + String.format("%.1f", ((float) fans / 10000)) + activity.getResources().getString(R.string.friendlistlevel_unite));
            }
        } catch (NumberFormatException e) {
            viewHolder.fansText.setText("粉丝 " + fans);
        }
        return convertView;
    }
}
