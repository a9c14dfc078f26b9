/*
 * Logs a statistics event and opens the settings screen from the fragment's activity.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class SettingClickListener implements View.OnClickListener {
	final MineFragment mineFragment;

	SettingClickListener(MineFragment mineFragment) {
		this.mineFragment = mineFragment;
	}

	@Override
	public void onClick(View v) {
		StatReporter.onEvent("My_setting_Click");
		ActivityLauncher.openSetting(mineFragment.getActivity());
	}
}
