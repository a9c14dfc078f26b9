package com.tortemex.discovery.activity;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.httpModel.ListenFriends;
import com.tortemex.discovery.view.DrawableCenterTextView;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;

/**
 * Reads activity.listeners on every call instead of holding a copy, so the list must change only
 * on the UI thread and be followed by notifyDataSetChanged.
 */
class FriendsAdapter extends BaseAdapter
{

	final GetListenerActivity activity;

	FriendsAdapter(GetListenerActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * How many items are in the data set represented by this Adapter.
	 *
	 * @return Count of items.
	 */
	@Override
	public int getCount()
	{
		return activity.listeners.size();
	}

	/**
	 * Get the data item associated with the specified position in the data set.
	 *
	 * @param position Position of the item whose data we want within the adaper's
	 *                 data set.
	 * @return The data item.
	 */
	@Override
	public Object getItem(int position)
	{
		return activity.listeners.get(position);
	}

	/**
	 * Get the row id associated with the specified position in the list.
	 *
	 * @param position The position of the item within the adapter's data set whose row id we
	 *                 want.
	 * @return The id of the item at the specified position.
	 */
	@Override
	public long getItemId(int position)
	{
		// Position doubles as the id, so an id belongs to a slot rather than to a friend.
		return position;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Type 0 maps to view type 0 and every other value to 1, which keeps the result inside
		// getViewTypeCount().
		return activity.listeners.get(position).getType() == 0 ? 0 : 1;
	}

	/**
	 * 返回view类型总数
	 *
	 * @return 类型总数
	 */
	@Override
	public int getViewTypeCount()
	{
		// Must cover every value getItemViewType returns (0 and 1); ListView keeps one recycle
		// pool per type.
		return 2;
	}

	/**
	 * Get a View that displays the data at the specified position in the data
	 * set. You can either create a View manually or inflate it from an XML layout
	 * file. When the View is inflated, the parent View (GridView, ListView...)
	 * will apply layout parameters defined in the layout file. You can also
	 * specify an AdaptorView#LayoutParams when instantiating a View manually.
	 * Make sure to pass convertView if it is not null and nonscrapView if it is
	 * not of AdapterView#ITEM_VIEW_TYPE_HEADER_OR_FOOTER type.
	 *
	 * @param position    The position of the item within the adapter's data set of the
	 *                    item whose view we want.
	 * @param convertView The old view to reuse, if possible. Note: You should check
	 *                    that this view is non-null and of an appropriate type before
	 *                    using. If it is not possible to convert this view to display
	 *                    the correct data, this method can create a new view. Heterogeneous
	 *                    lists can specify their number of view types, so that this View
	 *                    is always of the right type (@link #getViewTypeCount()) and that types of Views unsuitable
	 *                    for display at this position must be returned exactly
	 *                    (@link #getItemViewType(int)).
	 * @param parent      The parent that this view will eventually be attached to
	 * @return A View corresponding to the data at the specified position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		//读取数据
		final ListenFriends mFriends = activity.listeners.get(position);

		// The holder lives in the row's tag so a recycled row skips the findViewById calls.
		FriendViewHolder holder;
		if (convertView == null)
		{
			holder = new FriendViewHolder(activity);
			// Both view types inflate the same layout, so a recycled row of either type always
			// carries a FriendViewHolder.
			convertView = LayoutInflater.from(activity).inflate(R.layout.fragment_get_friends_list_item_new, null);

			holder.avatarImage = (RoundedImageView) convertView.findViewById(R.id.iv_friend_avatar);
			holder.tagLayout = (LinearLayout) convertView.findViewById(R.id.ll_get_friends_top_tag);
			holder.vipIcon = (ImageView) convertView.findViewById(R.id.vip_icon);
			holder.cronIcon = (ImageView) convertView.findViewById(R.id.crown_icon);

			holder.nicknameText = (TextView) convertView.findViewById(R.id.tv_friend_name);
			holder.resourceCountText = (TextView) convertView.findViewById(R.id.tv_resource_count);
			holder.dividerText = (TextView) convertView.findViewById(R.id.friends_divider);
			holder.tagText = (TextView) convertView.findViewById(R.id.tv_get_friends_top_tag);
			holder.fansCountText = (TextView) convertView.findViewById(R.id.tv_fans_count);
			holder.relationButton = (DrawableCenterTextView) convertView.findViewById(R.id.btn_follow);

			convertView.setTag(holder);
		} else
		{
			holder = (FriendViewHolder) convertView.getTag();
		}

		// activity.total splits the list into two sections. Example: total = 3 puts headers on
		// rows 0 and 3 and the divider on row 2. With total = 0, only row 0 gets the second
		// header.
		if (position == 0 && activity.total > 0)
		{
			holder.tagLayout.setVisibility(View.VISIBLE);
			holder.tagText.setText("认识的听友");

		} else if (position == activity.total)
		{

			holder.tagText.setText("推荐播客");
			holder.tagLayout.setVisibility(View.VISIBLE);
		} else
		{
			// Each branch sets the header's visibility because a recycled row may still be showing
			// one.
			holder.tagLayout.setVisibility(View.GONE);
		}

		// The divider marks the last row of the first section; with total = 0 this is row -1, so
		// no divider shows.
		if (position == activity.total - 1)
		{
			holder.dividerText.setVisibility(View.VISIBLE);
		} else
		{
			holder.dividerText.setVisibility(View.GONE);
		}

		// Codes "5", "6" and "7" each select a badge; any other value, including null, hides it.
		if ("5".equals(mFriends.getIsCron()))
		{
			holder.cronIcon.setVisibility(View.VISIBLE);
			holder.cronIcon.setImageResource(R.drawable.person_daren);
		} else if ("6".equals(mFriends.getIsCron()))
		{
			holder.cronIcon.setVisibility(View.VISIBLE);
			holder.cronIcon.setImageResource(R.drawable.person_daoshi);
		} else if ("7".equals(mFriends.getIsCron()))
		{
			holder.cronIcon.setVisibility(View.VISIBLE);
			holder.cronIcon.setImageResource(R.drawable.person_zhiren);
		} else
		{
			holder.cronIcon.setVisibility(View.GONE);
		}

		// 点击条目打开听友主页
		convertView.setOnClickListener(new UserProfileClickListener(this,mFriends));

		// String.valueOf passes the text "null" rather than null when there is no URL. The
		// placeholder and the error image are the same default avatar.
		Picasso.with(activity.getApplicationContext()).load(String.valueOf(mFriends.getHeadImgUrl())).placeholder(
			(R.drawable.profile_default_image)).error((R.drawable.profile_default_image)).into(
			holder.avatarImage);

		// Only "1" shows the VIP icon; null or any other value hides it.
		if ("1".equals(mFriends.getIsVip()))
		{
			holder.vipIcon.setVisibility(View.VISIBLE);
		} else
		{
			holder.vipIcon.setVisibility(View.GONE);
		}

		//根据关注关系显示不同的样式。
		if (mFriends.getRelationType().equals("1")
			|| mFriends.getRelationType().equals("3"))
		{
			// Relation types "1" and "3" count as followed, so the button offers cancel. A null
			// relation type throws here.
			holder.relationButton.setBackgroundResource(R.drawable.btn_follow_status_pressed_shape_selector);
			holder.relationButton.setText("取消");
			Drawable drawable = activity.getResources().getDrawable(R.drawable.bottom_follow_btn_cancel);
			assert (drawable != null);
			// setCompoundDrawables draws with the drawable's existing bounds, so setBounds must
			// come first or no icon appears.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.relationButton.setCompoundDrawables(drawable, null, null, null);
		} else
		{
			holder.relationButton.setBackgroundResource(R.drawable.btn_status_shape_selector);
			holder.relationButton.setText("关注");
			Drawable drawable = activity.getResources().getDrawable(R.drawable.bottom_follow_btn_plus);
			assert (drawable != null);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.relationButton.setCompoundDrawables(drawable, null, null, null);
		}

		//关注监听
		holder.relationButton.setOnClickListener(new FollowClickListener(this,position,mFriends));

		//昵称
		holder.nicknameText.setText((mFriends.getNickName()));

		// Counts below 10000 print as-is; larger ones print in units of 10000 with one decimal
		// plus the disc_wan suffix, e.g. 12345 gives "1.2". The decimal separator follows the
		// default locale.
		String fansNum = mFriends.getFansNum();
		long fansNumber = 0L;

		try
		{
			fansNumber = Long.valueOf(fansNum);
			if (fansNumber < 10000)
			{
				holder.fansCountText.setText("粉丝 " + fansNumber);
			} else
			{
				holder.fansCountText.setText("粉丝 " + String.format("%.1f", ((float) fansNumber / 10000)) + (activity.getResources().getString(R.string.disc_wan)));
			}
		} catch (NumberFormatException e)
		{
			// Null or non-numeric text throws NumberFormatException and shows 0.
			holder.fansCountText.setText("粉丝 " + fansNumber);
		}

		String resourceNumStr = mFriends.getResourceNum();
		long resourceNumber = 0L;

		try
		{
			// Same rule as the fans count: below 10000 as-is, otherwise one decimal in units of
			// 10000; unparsable text shows 0.
			resourceNumber = Long.valueOf(resourceNumStr);
			if (resourceNumber < 10000)
			{
				holder.resourceCountText.setText("节目 " + resourceNumber);
			} else
			{
				holder.resourceCountText.setText("节目 " + String.format("%.1f", ((float) resourceNumber / 10000)) + (activity.getResources().getString(R.string.disc_wan)));
			}
		} catch (NumberFormatException e)
		{
			holder.resourceCountText.setText("节目 " + resourceNumber);
		}

		return convertView;
	}
}
