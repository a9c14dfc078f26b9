/*
 * Logs two statistics events and opens the favourites screen from the fragment's activity.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class LikeClickListener implements View.OnClickListener {
	final MineFragment mineFragment;

	LikeClickListener(MineFragment mineFragment) {
		this.mineFragment = mineFragment;
	}

	@Override
	public void onClick(View v) {
		StatReporter.onEvent("MyFM_like");
		StatReporter.onEvent("My_favorite_Click");
		ActivityLauncher.openFavorite(mineFragment.getActivity());
	}
}
