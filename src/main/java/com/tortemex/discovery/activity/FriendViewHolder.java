/*
 * Caches the child views of one inflated list row, so FriendsAdapter.getView can find them once,
 * keep the holder as the row's tag and rebind them when the row is recycled.
 */
package com.tortemex.discovery.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.discovery.view.DrawableCenterTextView;
import com.tortemex.discovery.view.RoundedImageView;

class FriendViewHolder
{
	LinearLayout tagLayout;
	TextView tagText;
	RoundedImageView avatarImage;
	ImageView vipIcon;
	ImageView cronIcon;
	TextView nicknameText;
	TextView resourceCountText;
	TextView fansCountText;
	DrawableCenterTextView relationButton;
	TextView dividerText;
	final GetListenerActivity activity;

	FriendViewHolder(GetListenerActivity activity)
	{
		this.activity = activity;
	}
}
