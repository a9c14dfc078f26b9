/*
 * Handles taps on a ranking row's action button. The button's current text selects the action: it
 * either shares the user's rank or sends a follow-status request for that friend.
 */
package com.tortemex.discovery.fragment;

import android.view.View;
import android.widget.TextView;

import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.activity.AudioListenListActivity;
import com.tortemex.discovery.model.httpModel.ListenFriends;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ApiRequests;

class RankShareClickListener implements View.OnClickListener {
	final AudioListAdapter adapter;
	final int position;
	final ListenFriends friends;


	RankShareClickListener(AudioListAdapter adapter, int position, ListenFriends friends) {
		this.adapter = adapter;
		this.position = position;
		this.friends = friends;
	}


	@Override
	public void onClick(View v) {
		// The row position is stored on the view before the view is handed to the response
		// listeners.
		v.setTag(position);

		String text = ((TextView) v).getText().toString();
		// Only an exact match with the fixed share label opens the share dialog. The rank in the
		// message is taken from the fragment's footerCount. The host activity must be an
		// AudioListenListActivity, or the cast fails.
		if (text.equals("炫一下")) {

			StatReporter.onEvent("Rink_share");
			((AudioListenListActivity) adapter.audioListFragment.getActivity()).showShareDialog(
					null, "Rank_share", "我在凤凰FM“听神总榜”第" + String.valueOf(adapter.audioListFragment.footerCount) + "名，很厉害吧！你也来试一下呗！",
					null, null, "http://radio.example/m/index.html", "", "", "");
		} else if (friends.getRelationType().equals("1") ||
				friends.getRelationType().equals("3")) {

			// A relation type of "1" or "3" sends the request with "2" and uses the Follow
			// listeners.
			StatReporter.reportUnfollowPresenter("找听友界面");
			ApiRequests.requestFollowStatus(
					new FollowResponseListener(this, v),
					new FollowErrorListener(this),
					"AudioListFragment", UserHelper.getUserId(), friends.getUserId(), "2");
		} else {
			// Any other relation type sends "1" and uses the Unfollow listeners.
			StatReporter.reportFollowPresenter("找听友界面");
			ApiRequests.requestFollowStatus(
					new UnfollowResponseListener(this, v),
					new UnfollowErrorListener(this),
					"AudioListFragment", UserHelper.getUserId(), friends.getUserId(), "1");
		}
	}
}
