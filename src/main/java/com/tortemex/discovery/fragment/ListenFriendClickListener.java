/*
 * Click handler for a listener-friend row that opens that user's personal page, using the activity
 * of the audio list fragment and the friend's user id.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

import com.tortemex.discovery.model.httpModel.ListenFriends;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class ListenFriendClickListener implements View.OnClickListener {
	final AudioListAdapter adapter;
	final ListenFriends friends;


	ListenFriendClickListener(AudioListAdapter adapter, ListenFriends friends) {
		this.adapter = adapter;
		this.friends = friends;
	}


	@Override
	public void onClick(View v) {
		ActivityLauncher.openOtherPersonalPage(adapter.audioListFragment.getActivity(), friends.getUserId());
	}
}
