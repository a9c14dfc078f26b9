/*
 * Toggles the follow relation for one row of FriendsAdapter. A click reads the row's relation type
 * and sends an unfollow or follow request through ApiRequests. It hands the clicked button to the
 * matching response listener, which updates the button and the ListenFriends item on success.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.httpModel.ListenFriends;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ApiRequests;

class FollowClickListener implements View.OnClickListener
{
	final FriendsAdapter adapter;
	final ListenFriends friends;
	final int position;

	FollowClickListener(FriendsAdapter friendsAdapter, int position, ListenFriends friends)
	{
		this.adapter = friendsAdapter;
		this.position = position;
		this.friends = friends;
	}

	@Override
	public void onClick(View view)
	{
		view.setTag(position);//把position放入tag中
		// Relation types "1" and "3" count as already followed, so they send action "2"; every
		// other value sends action "1".
		if (friends.getRelationType().equals("1")
			|| friends.getRelationType().equals("3"))
		{//取消关注
			StatReporter.reportUnfollowPresenter("找听友界面");
			ApiRequests.requestFollowStatus(new UnfollowResponseListener(this,view), new UnfollowErrorListener(this),
				"GetListenerActivity", UserHelper.getUserId(), friends.getUserId(), "2");
		} else
		{
			StatReporter.reportFollowPresenter("找听友界面");

			ApiRequests.requestFollowStatus(new FriendFollowResponseListener(this,view), new FriendFollowErrorListener(this),
				"GetListenerActivity", UserHelper.getUserId(), friends.getUserId(), "1");
		}
	}
}
