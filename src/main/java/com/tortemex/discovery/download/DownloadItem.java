/*
 * Pairs a DemandAudio with transfer counters and the Uri parsed from its download URL.
 */
package com.tortemex.discovery.download;

import android.net.Uri;

import com.tortemex.discovery.model.DemandAudio;

public class DownloadItem {

	public DemandAudio audio;

	public final int queuePosition = -1;
	public final boolean autoDownload = true;
	public final boolean visible = true;

	public long bytesTotal;
	public long bytesDone;
	public Uri downloadUri;

	public DownloadItem(DemandAudio audio) {
		setAudio(audio);
	}

	/**
	 * A null audio leaves downloadUri null; a parse failure is printed and also leaves it unset.
	 */
	private void setAudio(DemandAudio audio) {
		this.audio = audio;
		if (audio != null) {
			try {
				this.downloadUri = Uri.parse(audio.getDownloadUrl());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
