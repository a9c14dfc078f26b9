/*
 * Binds the ranking rows kept in the fragment's items list to the rank_list_item layout. Each
 * getView call reuses or inflates a row, then rewrites every changeable part: rank icon and
 * colour, rank number, avatar, VIP badge, follow button, nickname and fans count. New
 * ItemClickListener and FollowClickListener objects are attached on every bind, each holding the
 * same ListenFriends object stored in items, so relation changes made by the follow response
 * listeners show up on the next bind.
 */
package com.tortemex.discovery.fragment;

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

class FriendsAdapter extends BaseAdapter {
    final AudioListSingleFragment fragment;

    FriendsAdapter(AudioListSingleFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public int getCount() {
        // Counts read the fragment's items live, so RankResponseListener only has to append rows
        // and call notifyDataSetChanged.
        return fragment.items.size();
    }

    public Object getItem(int position) {
        return fragment.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        ListenFriends fp = fragment.items.get(position);
        // Type 0 maps to view type 0 and every other value to 1, matching the two types declared
        // below; rows added by RankResponseListener are all set to type 1.
        return fp.getType() == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // 初始化数据
        final ListenFriends friends = fragment.items.get(position);
        // 初始化界面
        SingleViewHolder holder;
        if (convertView == null) {
            holder = new SingleViewHolder(fragment);
            // Inflated without a parent, so the root layout parameters from the layout file are
            // not applied.
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.rank_list_item, null);

            holder.avatar = (RoundedImageView) convertView.findViewById(R.id.rank_list_item_image);
            holder.vipBadge = (ImageView) convertView.findViewById(R.id.rank_list_item_vip_badge);
            holder.rankIcon = (ImageView) convertView.findViewById(R.id.item_ranking_icon);
            holder.nickname = (TextView) convertView.findViewById(R.id.rank_list_item_nickname);
            holder.rankNumber = (TextView) convertView.findViewById(R.id.rank_list_item_ranking_number);
            holder.fansCount = (TextView) convertView.findViewById(R.id.rank_list_item_fans_count);
            holder.programTitle = (TextView) convertView.findViewById(R.id.rank_list_item_program_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.item_ranking_info);
            holder.levelText = (TextView) convertView.findViewById(R.id.rank_list_item_level_text);
            holder.followButton = (DrawableCenterTextView) convertView.findViewById(R.id.rank_list_item_follow);
            convertView.setTag(holder);
        } else {
            holder = (SingleViewHolder) convertView.getTag();
        }

        // 动态赋值
        // 隐藏等级
        holder.levelText.setVisibility(View.GONE);
        // Rows are recycled, so every branch sets the rank icon visibility and number colour;
        // otherwise a reused top-three row would keep its medal at a lower rank. Position 0 gets
        // rank_one, positions 1 and 2 get their own icons and colours, and from position 3 on the
        // icon is hidden.
        if (position == 0) {
            // 显示是第几名
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.rankIcon.setImageResource(R.drawable.rank_one);
            holder.rankNumber.setTextColor(fragment.getResources().getColor(R.color.FF4444));
        } else if (position == 1) {
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.rankIcon.setImageResource(R.drawable.rank_two);
            holder.rankNumber.setTextColor(Color.parseColor("#fa6c2a"));
        } else if (position == 2) {
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.rankIcon.setImageResource(R.drawable.rank_three);
            holder.rankNumber.setTextColor(Color.parseColor("#feb14f"));
        } else {
            holder.rankIcon.setVisibility(View.GONE);
            holder.rankNumber.setTextColor(fragment.getResources().getColor(R.color.FF666666));
        }
        // 显示排名序号
        holder.rankNumber.setText(String.valueOf(position + 1));
        convertView.setOnClickListener(new ItemClickListener(this, friends));

        // 显示头像
        Picasso.with(fragment.getActivity()).load(String.valueOf(friends.getHeadImgUrl()))
                .placeholder(R.drawable.ic_avatar_default)
                .error(R.drawable.ic_avatar_default).into(holder.avatar);
        // 显示 V 认证
        if ("1".equals(friends.getIsVip())) {
            holder.vipBadge.setVisibility(View.VISIBLE);
        } else {
            holder.vipBadge.setVisibility(View.GONE);
        }
        // 检测关注状态
        if (friends.getRelationType().equals("1") || friends.getRelationType().equals("3")) { // 已经关注，则显示"取消"、减号
            holder.followButton.setBackgroundResource(R.drawable.program_list_unfollow_button);
            holder.followButton.setText("取消");
            Drawable drawable = fragment.getResources().getDrawable(R.drawable.program_follow_minus);
            assert (drawable != null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.followButton.setCompoundDrawables(drawable, null, null, null);
        } else { // 没关注或粉丝，则显示"关注"、加号
            holder.followButton.setBackgroundResource(R.drawable.program_list_follow_button);
            holder.followButton.setText("关注");
            Drawable drawable = fragment.getResources().getDrawable(R.drawable.program_follow_plus);
            assert (drawable != null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.followButton.setCompoundDrawables(drawable, null, null, null);
        }
        // 这里检测userId是否自己，若是，则显示“炫一下”，否则显示关注按钮
        if (friends.getUserId().equals(UserHelper.getUserId())) {
            holder.nickname.setTextColor(fragment.getResources().getColor(R.color.FF333333));
            holder.followButton.setGravity(Gravity.CENTER);
            holder.followButton.setText("炫一下");
            holder.followButton.setCompoundDrawables(null, null, null, null);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
            holder.nickname.setTextColor(Color.parseColor("#666666"));
        }
        // 关注按钮
        holder.followButton.setOnClickListener(new FollowClickListener(this, position, friends));

        // 显示昵称
        holder.nickname.setText(friends.getNickName());
        // 显示粉丝数量
        String count = friends.getFansNum();
        // Starts at 0 so that a null or non-numeric count, which makes Long.valueOf throw
        // NumberFormatException, still shows "粉丝 0".
        long num = 0;
        try {
            num = Long.valueOf(count);
            // Below 10000 the raw number is shown; from 10000 on it is divided by 10000 and shown
            // with one decimal plus the ten_thousand string, e.g. 12345 becomes 1.2345 and prints
            // as "1.2".
            if (num < 10000) {
                holder.fansCount.setText("粉丝 " + num);
            } else {
                holder.fansCount.setText("粉丝 " + String.format("%.1f", (float) num / 10000) + fragment.getResources().getString(R.string.ten_thousand));
            }
        } catch (NumberFormatException e) {
            holder.fansCount.setText("粉丝 " + num);
        }
        return convertView;
    }
}
