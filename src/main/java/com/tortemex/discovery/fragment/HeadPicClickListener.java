/*
 * Responds to a click on the profile picture. A logged-in user gets two statistics events and the
 * profile editor for the current user, and anyone else is sent to login.
 */
package com.tortemex.discovery.fragment;

import android.content.Context;
import android.view.View;

import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class HeadPicClickListener implements View.OnClickListener {
	final MineFragment mineFragment;

	HeadPicClickListener(MineFragment mineFragment) {
		this.mineFragment = mineFragment;
	}

	@Override
	public void onClick(View v) {
		// Without a login no statistics event is logged; only loginIfNeeded runs.
		if (UserHelper.isLoggedIn()) {
			StatReporter.onEvent("M_edit");
			StatReporter.onEvent("My_headPic_Click");
			ActivityLauncher.openEditUserData(
					mineFragment.getActivity(),
					UserHelper.getCurrentUser());
		} else {
			ActivityLauncher
					.loginIfNeeded((Context) mineFragment.getActivity());
		}
	}
}
