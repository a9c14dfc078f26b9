/*
 * Recreates LoadMoreRecommendAudio objects from a Parcel using its protected constructor, and
 * builds typed arrays for the Parcelable machinery.
 */
package com.tortemex.discovery.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LoadMoreRecommendAudioCreator implements Parcelable.Creator<LoadMoreRecommendAudio> {

	@Override
	public LoadMoreRecommendAudio createFromParcel(Parcel source) {
		return new LoadMoreRecommendAudio(source);
	}

	@Override
	public LoadMoreRecommendAudio[] newArray(int size) {
		return new LoadMoreRecommendAudio[size];
	}
}
