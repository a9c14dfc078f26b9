/*
 * Opens the other-person page for a commenter when their avatar is tapped, logging a "P_Presenter"
 * stat event first. When the user is null or has an empty id, it only shows a toast meaning "this
 * user has no homepage yet".
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.view.View;

import com.tortemex.discovery.model.httpModel.CommentFMUser;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.ToastUtils;

class CommentUserClickListener implements View.OnClickListener {

	final CommentListAdapter adapter;
	final CommentFMUser user;

	CommentUserClickListener(CommentListAdapter adapter, CommentFMUser user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		if (user != null && !TextUtils.isEmpty(user.getUserId())) {
			StatReporter.onEvent("P_Presenter");
			ActivityLauncher.openOtherPersonalPage(adapter.activity, user.getUserId());
		} else {
			ToastUtils.showToastText(adapter.activity.getApplicationContext(), "此用户暂无用户主页");
		}
	}

}
