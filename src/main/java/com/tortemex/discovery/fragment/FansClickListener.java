/*
 * Logs a fan-list event and opens the fan list of the given user, passing a title and an
 * empty-list message.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

import com.tortemex.discovery.model.User;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class FansClickListener implements View.OnClickListener {
	final MineFragment mineFragment;
	final User user;

	FansClickListener(MineFragment mineFragment, User user) {
		this.mineFragment = mineFragment;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		StatReporter.onEvent("M_fans");
		// user must not be null, because its user id is read on each click.
		ActivityLauncher.openFans(mineFragment.getActivity(), user.getUserId(), "我的粉丝", "您还没有粉丝");
	}
}
