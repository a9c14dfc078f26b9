/*
 * Handles the player's download button. Audio that is already downloaded only gets a toast. A
 * DemandAudio is first stamped with the current program through setDownloadLogo. It is then queued
 * at once, or, when activity.needMobileDownloadTip() is true, held behind a dialog whose
 * PlayerDownloadConfirmListener does the queuing. Other Audio types that are not yet downloaded
 * are ignored.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ToastUtils;

class PlayerDownloadClickListener implements View.OnClickListener {
	final PlayerActivity activity;
	final Audio audio;

	PlayerDownloadClickListener(final PlayerActivity activity, final Audio audio) {
		this.activity = activity;
		this.audio = audio;
	}

	@Override
	public void onClick(View v) {
		if (audio.isDownloaded()) {
			ToastUtils.showToastResource(
					FMApplication.getInstance(),
					R.string.has_added_to_download);
		} else if (audio instanceof DemandAudio) {
			StatReporter.onEvent("Player_download_Click");
			StatReporter.onEvent("Nowplaying_download");
			DemandAudio demandAudio = (DemandAudio) audio;
			demandAudio.setDownloadLogo(activity.program);
			// When a mobile-data prompt is needed, the download waits for
			// PlayerDownloadConfirmListener.
			if (activity.needMobileDownloadTip()) {  //弹出流量提示
				activity.showDownloadDialog(new PlayerDownloadConfirmListener(this,
						demandAudio));
			} else {
				// Sort suffix for DownloadManager: " asc" only when the loaded program has isYss
				// 1, otherwise " desc". The suffix is also " desc" when no program is loaded.
				String order = activity.program != null
						&& activity.program.getIsYss() == 1 ? " asc" : " desc";
				if (DownloadManager.addDownload(activity,
						demandAudio, order)) {
					ToastUtils.showToastResource(
							FMApplication.getInstance(),
							R.string.has_added_to_download);
					// 更新按钮UI
					activity.updateDownloadButton(audio);
				}
			}
			// The adapter is refreshed even when only the dialog was shown and nothing has been
			// queued yet.
			if (activity.playListAdapter != null) {
				activity.playListAdapter.notifyDataSetChanged();
			}
		}
	}
}
