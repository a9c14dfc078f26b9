/*
 * Follow button handler: a user whose relation type is neither "1" nor "3" is followed with "1";
 * otherwise the user is unfollowed with "2", in both cases through PlayerActivity.followUser.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.User;

class RelationToggleClickListener implements View.OnClickListener {
	final PlayerHostInfoResponseListener owner;
	final User user;

	RelationToggleClickListener(final PlayerHostInfoResponseListener owner,
			final User user) {
		this.owner = owner;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		// 点击关注按钮
		if (!user.getRelationType().equals(
				"1")
				&& !user.getRelationType().equals(
						"3")) {
			// 关注
			owner.activity.followUser(user,
					"1");
		} else {
			// 取消关注
			owner.activity.followUser(user,
					"2");
		}
	}
}
