/*
 * Rebuilds PlayList objects from a Parcel through PlayList's package-private Parcel constructor
 * and allocates typed arrays.
 */
package com.tortemex.discovery.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PlayListCreator implements Parcelable.Creator<PlayList> {

	@Override
	public PlayList createFromParcel(Parcel source) {
		return new PlayList(source);
	}

	@Override
	public PlayList[] newArray(int size) {
		return new PlayList[size];
	}
}
