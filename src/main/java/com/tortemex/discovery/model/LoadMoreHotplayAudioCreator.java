/*
 * Recreates LoadMoreHotplayAudio from a Parcel through its protected constructor and allocates
 * typed arrays for Parcelable.Creator.
 */
package com.tortemex.discovery.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LoadMoreHotplayAudioCreator implements Parcelable.Creator<LoadMoreHotplayAudio>{

	@Override
	public LoadMoreHotplayAudio createFromParcel(Parcel source) {
		return new LoadMoreHotplayAudio(source);
	}

	@Override
	public LoadMoreHotplayAudio[] newArray(int size) {
		return new LoadMoreHotplayAudio[size];
	}

}
