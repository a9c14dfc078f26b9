/*
 * Keeps the activity's selectedDownloads in step with a checkbox click. It reads the state after
 * the click, adds the audio when checked and removes it when unchecked. The contains checks
 * prevent duplicate entries. It then refreshes the duration and the selected count display.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.DownloadAudio;
import com.tortemex.discovery.view.CustomCheckBox;

class DownloadAudioCheckListener implements View.OnClickListener {

	final DownloadAudioAdapter adapter;
	final DownloadAudio audio;

	DownloadAudioCheckListener(DownloadAudioAdapter adapter,
			DownloadAudio audio) {
		this.audio = audio;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		CustomCheckBox checkBox = (CustomCheckBox) view;
		if (checkBox.isChecked()) {
			if (!adapter.activity.selectedDownloads.contains(audio)) {
				adapter.activity.selectedDownloads.add(audio);
			}
		} else {
			if (adapter.activity.selectedDownloads.contains(audio)) {
				adapter.activity.selectedDownloads.remove(audio);
			}
		}

		adapter.activity.getPlayerDuration();
		adapter.activity.showSelectedCount(adapter.activity.selectedDownloads.size());
	}

}
