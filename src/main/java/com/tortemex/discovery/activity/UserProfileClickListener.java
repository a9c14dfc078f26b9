/*
 * A tap on a friend row opens that user's personal page through ActivityLauncher. It uses the
 * adapter's activity as the context and the user id of the ListenFriends captured when the row was
 * bound.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.httpModel.ListenFriends;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class UserProfileClickListener implements View.OnClickListener
{
	final ListenFriends friends;
	final FriendsAdapter adapter;

	UserProfileClickListener(FriendsAdapter friendsAdapter, ListenFriends friends)
	{
		this.adapter = friendsAdapter;
		this.friends = friends;
	}

	@Override
	public void onClick(View v)
	{
		ActivityLauncher.openOtherPersonalPage(adapter.activity,friends.getUserId());

	}
}
