/*
 * Carries the paging state for loading more items of one recommendation card, which is identified
 * by a card id and card type. The state is the total, the next page, and how many items are
 * already loaded. It moves between components as a Parcelable via LoadMoreRecommendAudioCreator,
 * or through Java serialization.
 */
package com.tortemex.discovery.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LoadMoreRecommendAudio implements Parcelable, Serializable {

	private static final long serialVersionUID = -7403468588643960224L;

	/**
	 * total starts at -1 and nextPage at 1, but both constructors overwrite these values, so
	 * neither initial value survives construction.
	 */
	private int total = -1;
	private int nextPage = 1;
	private String cardType;
	private String cardId;
	private int currentSize;

	public LoadMoreRecommendAudio(int total, int nextPage, String cardId, int currentSize, String cardType) {
		super();
		this.total = total;
		this.nextPage = nextPage;
		this.cardId = cardId;
		this.currentSize = currentSize;
		this.cardType = cardType;
	}

	/**
	 * Slot order is total, nextPage, cardId, currentSize, cardType. This matches writeToParcel and
	 * the public constructor's argument order, not the order the fields are declared in.
	 */
	protected LoadMoreRecommendAudio(Parcel in) {
		total = in.readInt();
		nextPage = in.readInt();
		cardId = in.readString();
		currentSize = in.readInt();
		cardType = in.readString();
	}

	public String getCardId() {
		return cardId;
	}

	public String getCardType() {
		return cardType;
	}

	public int getCurrentSize() {
		return currentSize;
	}

	public int getNextPage() {
		return nextPage;
	}

	public int getTotal() {
		return total;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCurrentSize(int currentSize) {
		this.currentSize = currentSize;
	}

	public void setNextPage(int nextPage) {
		this.nextPage = nextPage;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(total);
		dest.writeInt(nextPage);
		dest.writeString(cardId);
		dest.writeInt(currentSize);
		dest.writeString(cardType);
	}

	public static final Parcelable.Creator<LoadMoreRecommendAudio> CREATOR = new LoadMoreRecommendAudioCreator();

}
