/*
 * Logs two statistics events and opens the listening history screen from the fragment's activity.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class HistoryClickListener implements View.OnClickListener {
	final MineFragment mineFragment;

	HistoryClickListener(MineFragment mineFragment) {
		this.mineFragment = mineFragment;
	}

	@Override
	public void onClick(View v) {
		StatReporter.onEvent("MyFM_history");
		StatReporter.onEvent("My_history_Click");
		
		ActivityLauncher
				.openListenHistory(mineFragment.getActivity());
	}
}
