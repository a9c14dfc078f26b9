/*
 * Rebuilds OldDownloadAudio from a Parcel through its package-private constructor and allocates
 * typed arrays for Parcelable.Creator.
 */
package com.tortemex.discovery.model;

import android.os.Parcel;
import android.os.Parcelable;

final class OldDownloadAudioCreator implements Parcelable.Creator<OldDownloadAudio> {

	@Override
	public OldDownloadAudio createFromParcel(Parcel source) {
		
		return new OldDownloadAudio(source);
	}

	@Override
	public OldDownloadAudio[] newArray(int size) {
		return new OldDownloadAudio[size];
	}
	
}
