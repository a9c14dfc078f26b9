/*
 * Header click handler that opens the personal page of the host shown in the recommendation
 * header. It uses the user id captured when PlayerHostInfoResponseListener built the header.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.User;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class UserCardClickListener implements View.OnClickListener {
	final PlayerHostInfoResponseListener owner;
	final User user;

	UserCardClickListener(final PlayerHostInfoResponseListener owner,
			final User user) {
		this.owner = owner;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		// 点击用户名的区域进入用户详情页面
		ActivityLauncher.openOtherPersonalPage(owner.activity,
				user.getUserId());
	}
}
