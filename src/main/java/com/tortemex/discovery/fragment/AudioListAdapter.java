/*
 * Binds the fragment's items list of ListenFriends into rows of a listener ranking. Each row shows
 * a medal and colour for the first three places, a Picasso-loaded avatar, a VIP marker, a follow
 * or cancel button chosen by relation type, and a fan count shortened to units of ten thousand.
 * Clicks on the row go to ListenFriendClickListener and clicks on the button go to
 * RankShareClickListener, both created on each bind. A FragmentViewHolder kept in the row's tag
 * lets recycled rows skip the findViewById lookups.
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

class AudioListAdapter extends BaseAdapter {
	final AudioListFragment audioListFragment;

	AudioListAdapter(AudioListFragment audioListFragment) {
		this.audioListFragment = audioListFragment;
	}

	@Override
	public int getCount() {
		return audioListFragment.items.size();
	}

	@Override
	public Object getItem(int position) {
		return audioListFragment.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// An item whose type is 0 gets view type 0 and any other type gets 1, matching the two
		// types declared by getViewTypeCount. getView inflates the same layout for both.
		return audioListFragment.items.get(position).getType() == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListenFriends object = audioListFragment.items.get(position);

		FragmentViewHolder holder;
		// A new row is inflated once, and its child views are cached in the holder stored as the
		// tag. A recycled row just reads that holder back.
		if (convertView == null) {
			holder = new FragmentViewHolder(audioListFragment);
			convertView = LayoutInflater.from(audioListFragment.getActivity())
					.inflate(R.layout.program_rank_listenfriends_item, null);
			holder.avatarView = (RoundedImageView) convertView.findViewById(R.id.imageView1);
			holder.vipView = (ImageView) convertView.findViewById(R.id.rl_head_vip);
			holder.rankIconView = (ImageView) convertView.findViewById(R.id.imageView2);
			holder.nickNameView = (TextView) convertView.findViewById(R.id.textView1);
			holder.rankNumberView =  (TextView) convertView.findViewById(R.id.rl_number);
			holder.fansNumView = (TextView) convertView.findViewById(R.id.textView2);
			holder.playTimeView = (TextView) convertView.findViewById(R.id.textView3);
			holder.programCountView = (TextView) convertView.findViewById(R.id.textView4);
			holder.followLabelView = (TextView) convertView
					.findViewById(R.id.tv_lp_guanzhu);
			holder.followButton = (DrawableCenterTextView) convertView
					.findViewById(R.id.tv_lp_guanzhu2);

			convertView.setTag(holder);
		} else {
			holder = (FragmentViewHolder) convertView.getTag();
		}
		
		// Each visibility and colour is set again on every bind, because a recycled row still
		// carries the state of the row it showed before.
		holder.followLabelView.setVisibility(View.GONE);
		// Only positions 0 to 2 show a medal icon with their own number colour, and later
		// positions hide it. The shown rank is position + 1, so position 0 reads "1".
		if(position==0){
			holder.rankIconView.setVisibility(View.VISIBLE);
			holder.rankIconView.setImageResource(R.drawable.the_first);
			holder.rankNumberView.setTextColor(audioListFragment.getResources().getColor(R.color.fire));
		}else if(position==1){
			holder.rankIconView.setVisibility(View.VISIBLE);
			holder.rankIconView.setImageResource(R.drawable.the_second);
			holder.rankNumberView.setTextColor(Color.parseColor("#fa6c2a"));
		}else if(position==2){
			holder.rankIconView.setVisibility(View.VISIBLE);
			holder.rankIconView.setImageResource(R.drawable.the_third);
			holder.rankNumberView.setTextColor(Color.parseColor("#feb14f"));
		}else{
			holder.rankIconView.setVisibility(View.GONE);
			holder.rankNumberView.setTextColor(audioListFragment.getResources().getColor(R.color.hong));
		}
		holder.rankNumberView.setText(String.valueOf(position + 1));
		convertView.setOnClickListener(new ListenFriendClickListener(this, object));
		
		Picasso.with(audioListFragment.getActivity())
		.load(String.valueOf(object.getHeadImgUrl())).placeholder(R.drawable.program_header_no)
		.error(R.drawable.program_header_no).into(holder.avatarView);
		// The VIP marker appears only when isVip is exactly "1". Null or any other value hides it.
		if ("1".equals(object.getIsVip())) {
			holder.vipView.setVisibility(View.VISIBLE);
		} else {
			holder.vipView.setVisibility(View.GONE);
		}
		
		// 已经关注或者是好友
		if (object.getRelationType().equals("1")
				|| object.getRelationType().equals("3")) {// 关注/好友
			
			// A relation type of "1" or "3" gets the cancel-styled button, and any other type gets
			// the follow style. getRelationType must not return null, since equals is called on
			// it.
			holder.followButton.setBackgroundResource(R.drawable.alumn_bt_quxiao);
			holder.followButton.setText("取消");
			Drawable drawable = audioListFragment.getResources().getDrawable(R.drawable.guanzhu);
			assert drawable != null;
			// setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
			// set to its minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.followButton.setCompoundDrawables(drawable, null, null, null);
		} else {
			// 没关注
			
			holder.followButton.setBackgroundResource(R.drawable.alumn_bt_guanzhu);
			holder.followButton.setText("关注");
			Drawable drawable = audioListFragment.getResources().getDrawable(R.drawable.quxiao);
			assert drawable != null;
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.followButton.setCompoundDrawables(drawable, null, null, null);
		}

		// Rows of other users show the button and a grey nickname. On the current user's own row
		// the button text becomes 炫一下 and its icon is removed, while the background set above
		// stays.
		if (!object.getUserId().equals(UserHelper.getUserId())) {
			// 不是自己
			holder.followButton.setVisibility(View.VISIBLE);
			holder.nickNameView.setTextColor(Color.parseColor("#666666"));
		} else {
			// 这要是自己
			holder.nickNameView.setTextColor(audioListFragment.getResources().getColor(R.color.orange));
			holder.followButton.setGravity(Gravity.CENTER);
			holder.followButton.setText("炫一下");
			holder.followButton.setCompoundDrawables(null, null, null, null);
		}
		// One listener serves both button states and receives the row position and its item.
		holder.followButton.setOnClickListener(new RankShareClickListener(this, position, object));
		
		holder.nickNameView.setText(object.getNickName());

		String fansNum = object.getFansNum();
		// l starts at 0, so a fan count that does not parse, including null, shows as 0. Below
		// 10000 the raw number is shown. From 10000 up it is divided by 10000 with one decimal
		// plus the unit string, so 12345 becomes "1.2" followed by the unit.
		long l = 0;
		try {
			l = Long.valueOf(fansNum);
			if (l < 10000) {
				holder.fansNumView.setText("粉丝 " + l);
			} else {
				holder.fansNumView.setText("粉丝 "+ String.format("%.1f", (float) l / 10000)
								+ audioListFragment.getResources().getString(R.string.unit_sharenum));
			}

		} catch (NumberFormatException e) {
			holder.fansNumView.setText("粉丝 " + l);
		}
		

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types cover the values 0 and 1 returned by getItemViewType.
		return 2;
	}

}
