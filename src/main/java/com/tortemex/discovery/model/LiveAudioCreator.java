/*
 * Rebuilds LiveAudio objects from a Parcel through LiveAudio's Parcel constructor and allocates
 * typed arrays, acting as LiveAudio.CREATOR.
 */
package com.tortemex.discovery.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LiveAudioCreator implements Parcelable.Creator<LiveAudio> {

	@Override
	public LiveAudio createFromParcel(Parcel source) {

		return new LiveAudio(source);
	}

	@Override
	public LiveAudio[] newArray(int size) {
		return new LiveAudio[size];
	}

}
