/*
 * Rebuilds OldListenHistory from a Parcel via its package-private constructor and allocates typed
 * arrays for Parcelable.Creator.
 */
package com.tortemex.discovery.model;

import android.os.Parcel;
import android.os.Parcelable;

final class OldListenHistoryCreator implements Parcelable.Creator<OldListenHistory> {

	@Override
	public OldListenHistory createFromParcel(Parcel source) {
		return new OldListenHistory(source);
	}

	@Override
	public OldListenHistory[] newArray(int size) {
		return new OldListenHistory[size];
	}
}
