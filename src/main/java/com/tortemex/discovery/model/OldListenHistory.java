/*
 * Pairs an audio id with a last play position, both ints, and can be sent as a Parcelable.
 * OldListenHistoryCreator rebuilds instances through the package-private Parcel constructor.
 */
package com.tortemex.discovery.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OldListenHistory implements Parcelable {

	private int audioid;
	private int lastPlayPosition;

	public OldListenHistory() {

	}

	/**
	 * Must read audioid before lastPlayPosition, as writeToParcel writes them. Both slots are
	 * ints, so swapping the reads would silently exchange the values with no error.
	 */
	OldListenHistory(Parcel in) {
		this.audioid = in.readInt();
		this.lastPlayPosition = in.readInt();
	}

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(audioid);
		dest.writeInt(lastPlayPosition);
	}

	public static final Parcelable.Creator<OldListenHistory> CREATOR = new OldListenHistoryCreator();

	public int getAudioid() {
		return audioid;
	}

	public int getLastPlayPosition() {
		return lastPlayPosition;
	}

	public void setAudioid(int audioid) {
		this.audioid = audioid;
	}

	public void setLastPlayPosition(int lastPlayPosition) {
		this.lastPlayPosition = lastPlayPosition;
	}

}
