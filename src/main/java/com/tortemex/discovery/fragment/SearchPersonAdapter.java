/*
 * Binds the fragment's person search results to rows that show an avatar, badges, a nickname and a
 * fan count. Rows are recycled through SearchPersonViewHolder. Every branch sets visibility
 * explicitly, so recycled rows do not keep badges from an earlier user. Tapping a row opens that
 * user's page through SearchPersonClickListener.
 */
package com.tortemex.discovery.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.view.DrawableCenterTextView;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

class SearchPersonAdapter extends BaseAdapter {
	final SearchPersonFragment fragment;


	SearchPersonAdapter(SearchPersonFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public int getCount() {
		return fragment.users.size();
	}


	@Override
	public Object getItem(int position) {
		// Unlike the other search adapters, this one returns the real User, so callers can use
		// getItem.
		return fragment.users.get(position);
	}


	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final User user = fragment.users.get(position);
		SearchPersonViewHolder holder;
		if (convertView == null) {
			holder = new SearchPersonViewHolder(fragment);

			// Inflating with a null parent ignores the layout's root layout params.
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_list_person2, null);
			holder.avatarView   = (RoundedImageView) convertView.findViewById(R.id.person_avatar);
			holder.vipBadge     = (ImageView) convertView.findViewById(R.id.person_vip_tag);
			holder.cronBadge    = (ImageView) convertView.findViewById(R.id.user_identify_tag);
			holder.nickNameView = (TextView) convertView.findViewById(R.id.nickname_view);
			holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.header_layout);
			holder.fansView     = (TextView) convertView.findViewById(R.id.person_fans_view);
			holder.hiddenView   = (TextView) convertView.findViewById(R.id.hidden_title);
			holder.tagView      = (TextView) convertView.findViewById(R.id.person_tag);
			holder.infoView     = (TextView) convertView.findViewById(R.id.person_info_view);
			holder.actionButton = (DrawableCenterTextView) convertView.findViewById(R.id.person_action_button);

			convertView.setTag(holder);
		} else {
			holder = (SearchPersonViewHolder) convertView.getTag();
		}

		// The header and the hidden title are hidden on every row because this list does not use
		// them.
		holder.headerLayout.setVisibility(View.GONE);
		holder.hiddenView.setVisibility(View.GONE);

		// An isCron value of "5", "6" or "7" shows the yellow, blue or red badge in that order.
		// Any other value, null included, hides the badge.
		if ("5".equals(user.getIsCron())) {
			holder.cronBadge.setVisibility(View.VISIBLE);
			holder.cronBadge.setImageResource(R.drawable.person_yellow_v);
		} else if ("6".equals(user.getIsCron())) {
			holder.cronBadge.setVisibility(View.VISIBLE);
			holder.cronBadge.setImageResource(R.drawable.person_blue_v);
		} else if ("7".equals(user.getIsCron())) {
			holder.cronBadge.setVisibility(View.VISIBLE);
			holder.cronBadge.setImageResource(R.drawable.person_red_v);
		} else {
			holder.cronBadge.setVisibility(View.GONE);
		}

		// The listener is created again on each bind so that a recycled row opens the user it
		// currently shows.
		convertView.setOnClickListener(new SearchPersonClickListener(this, user));
		holder.actionButton.setVisibility(View.INVISIBLE);

		String avatar = user.getHeadImgUrl();
		int resId = UserHelper.getDefaultAvatarRes(user);
		// With no avatar URL, any pending Picasso load for this view is cancelled first. Otherwise
		// a late image for the previous user could replace the default avatar.
		if (TextUtils.isEmpty(avatar)) {
			Picasso.with(fragment.getActivity()).cancelRequest(holder.avatarView);
			holder.avatarView.setImageDrawable(holder.avatarView.getResources().getDrawable(resId));
		} else {
			// The default avatar chosen for this user serves both as the placeholder and as the
			// image shown on error.
			Picasso.with(fragment.getActivity()).load(avatar).placeholder(resId).error(resId).into(holder.avatarView);
		}
		if ("1".equals(user.getIsVip())) {
			holder.vipBadge.setVisibility(View.VISIBLE);
		} else {
			holder.vipBadge.setVisibility(View.GONE);
		}

		holder.infoView.setVisibility(View.INVISIBLE);
		holder.nickNameView.setText(user.getNickName());
		String fans = user.getFansNum();
		long numFans = 0;
		// A null or non-numeric fan count raises NumberFormatException and shows as 0. Counts
		// below 10000 print as they are. For example, 23456 becomes "2.3" plus the wan string,
		// formatted in the default locale.
		try {
			numFans = Long.valueOf(fans);
			if (numFans < 10000) {
				holder.fansView.setText("粉丝 " + numFans);
			} else {
				holder.fansView.setText("粉丝 " + String.format("%.1f", ((float)numFans) / 10000) + fragment.getResources().getString(R.string.wan));
			}
		} catch (NumberFormatException e) {
			holder.fansView.setText("粉丝 " + numFans);
		}

		return convertView;
	}
}
