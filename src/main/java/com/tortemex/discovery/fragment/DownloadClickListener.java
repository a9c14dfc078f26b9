/*
 * Opens the download screen after logging two statistics events. Before opening it, the stored
 * "autodownloadnum" count is reset to 0 when no audio is queued for automatic download or when the
 * "subscribeisclickswitch" preference is on.
 */
package com.tortemex.discovery.fragment;

import android.content.Context;
import android.view.View;

import com.tortemex.discovery.model.DownloadAudio;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.sync.DownloadDao;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.PrefsManager;

import java.util.ArrayList;

class DownloadClickListener implements View.OnClickListener {
	final MineFragment mineFragment;

	DownloadClickListener(MineFragment mineFragment) {
		this.mineFragment = mineFragment;
	}

	@Override
	public void onClick(View v) {
		StatReporter.onEvent("MyFM_download");
		StatReporter.onEvent("My_download_Click");
		ArrayList<DownloadAudio> allQuedDownloadAudios = DownloadDao
				.getAutoDownloadAudios();
		// getBooleanOrFalse makes a missing preference count as off.
		boolean isAuto = PrefsManager.getInstance().getBooleanOrFalse("subscribeisclickswitch");
		// Either condition alone resets the count. For example, three queued downloads with the
		// switch off keep the stored number.
		if(allQuedDownloadAudios.size() == 0 || isAuto){
			PrefsManager.getInstance().putInt("autodownloadnum", 0);
		}
		ActivityLauncher.openDownload((Context) mineFragment.getActivity());
	}
}
