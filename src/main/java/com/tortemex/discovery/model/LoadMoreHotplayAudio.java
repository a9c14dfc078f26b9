/*
 * Carries the paging state for loading more items of one type: how many items are already shown,
 * which page to request next, and the total count. It moves between components as a Parcelable via
 * LoadMoreHotplayAudioCreator, or through Java serialization.
 */
package com.tortemex.discovery.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LoadMoreHotplayAudio implements Parcelable, Serializable {
	private static final long serialVersionUID = 4279816112367997325L;
	private String type;
	private int currentSize;
	/**
	 * Both constructors overwrite this initial 1, so the stored value always comes from the caller
	 * or from the parcel.
	 */
	private int nextPage = 1;
	private long totalCount;

	public LoadMoreHotplayAudio(String type, int currentSize, int nextPage, long totalCount) {
		super();
		this.type = type;
		this.currentSize = currentSize;
		this.nextPage = nextPage;
		this.totalCount = totalCount;
	}

	/**
	 * Reads type, currentSize, nextPage and totalCount in writeToParcel's order. totalCount needs
	 * readLong to keep the following slots aligned.
	 */
	protected LoadMoreHotplayAudio(Parcel in) {
		type = in.readString();
		currentSize = in.readInt();
		nextPage = in.readInt();
		totalCount = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeInt(currentSize);
		dest.writeInt(nextPage);
		dest.writeLong(totalCount);
	}

	public static final Parcelable.Creator<LoadMoreHotplayAudio> CREATOR = new LoadMoreHotplayAudioCreator();

	public int getCurrentSize() {
		return currentSize;
	}

	public int getNextPage() {
		return nextPage;
	}

	public long getTotalCount() {
		return totalCount;
	}

	public String getType() {
		return type;
	}

	public void setCurrentSize(int currentSize) {
		this.currentSize = currentSize;
	}

	public void setNextPage(int nextPage) {
		this.nextPage = nextPage;
	}

	public void setTotalCount(long totalCount) {
		this.totalCount = totalCount;
	}

	public void setType(String type) {
		this.type = type;
	}

}
