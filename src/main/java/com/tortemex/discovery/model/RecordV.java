/*
 * Holds playback or navigation parameters as a mutable bean: two nested load-more objects, a
 * from-search flag, several string identifiers, a yes/no flag, a long duration value and an order
 * string that defaults to "1". It supports both Java serialization and Android Parcelable.
 * writeToParcel and the protected Parcel constructor, reached through CREATOR, must keep the same
 * field order and types.
 */
package com.tortemex.discovery.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RecordV implements Parcelable, Serializable {

	/**
	 * serialVersion UID WHEN EVERY RecordV Serializable!!!!!! NEVER FORGET !!! AND
	 * KEEP THE SAME!!!!
	 */
	private static final long serialVersionUID = -2040100869726915475L;

	private LoadMoreRecommendAudio mLoadMoreRecommendAudio;

	private LoadMoreHotplayAudio mLoadMoreHotplayAudio;

	/*
	 * 特殊标志，表示是否是从搜索跳转来的
	 */
	private boolean fromSearch;

	private String specialId;

	private String ptype;

	private String type;

	private String vid1;

	private String vid2;

	private String vid3;

	private String tag;

	private String ptime;

	private boolean yn;

	private long pdur;

	/**
	 * Both constructors begin it at "1"; after a parcel read, it holds whatever string was
	 * written, including null.
	 */
	private String mOrder;

	public long getPdur() {
		return pdur;
	}

	public String getPtime() {
		return ptime;
	}

	public String getPtype() {
		return ptype;
	}

	public String getSpecialId() {
		return specialId;
	}

	public String getTag() {
		return tag;
	}

	public String getType() {
		return type;
	}

	public String getVid1() {
		return vid1;
	}

	public String getVid2() {
		return vid2;
	}

	public String getVid3() {
		return vid3;
	}

	public LoadMoreHotplayAudio getmLoadMoreHotplayAudio() {
		return mLoadMoreHotplayAudio;
	}

	public LoadMoreRecommendAudio getmLoadMoreRecommendAudio() {
		return mLoadMoreRecommendAudio;
	}

	public String getmOrder() {
		return mOrder;
	}

	public boolean isFromSearch() {
		return fromSearch;
	}

	public boolean isYn() {
		return yn;
	}

	public void setFromSearch(boolean fromSearch) {
		this.fromSearch = fromSearch;
	}

	public void setPdur(long pdur) {
		this.pdur = pdur;
	}

	public void setPtime(String ptime) {
		this.ptime = ptime;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	public void setSpecialId(String specialId) {
		this.specialId = specialId;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVid1(String vid1) {
		this.vid1 = vid1;
	}

	public void setVid2(String vid2) {
		this.vid2 = vid2;
	}

	public void setVid3(String vid3) {
		this.vid3 = vid3;
	}

	public void setYn(boolean yn) {
		this.yn = yn;
	}

	public void setmLoadMoreHotplayAudio(LoadMoreHotplayAudio mLoadMoreHotplayAudio) {
		this.mLoadMoreHotplayAudio = mLoadMoreHotplayAudio;
	}

	public void setmLoadMoreRecommendAudio(LoadMoreRecommendAudio mLoadMoreRecommendAudio) {
		this.mLoadMoreRecommendAudio = mLoadMoreRecommendAudio;
	}

	public void setmOrder(String mOrder) {
		this.mOrder = mOrder;
	}

    /**
     * 默认排序顺序为 1
     */
	public RecordV() {
        this.mOrder = "1";
	}


	///////////////////////////////////////////////////////////////////////////
	// ** Parcelable **
	///////////////////////////////////////////////////////////////////////////

	public static final Creator<RecordV> CREATOR = new Creator<RecordV>() {
		@Override
		public RecordV createFromParcel(Parcel in) {
			return new RecordV(in);
		}

		@Override
		public RecordV[] newArray(int size) {
			return new RecordV[size];
		}
	};

	protected RecordV(Parcel in) {
		mOrder = "1";

		// The nested objects are read with their own classes' loaders and pair with the
		// writeParcelable calls in writeToParcel; a null written there comes back as null here.
		mLoadMoreRecommendAudio = in.readParcelable(LoadMoreRecommendAudio.class
				.getClassLoader());
		mLoadMoreHotplayAudio = in.readParcelable(LoadMoreHotplayAudio.class.getClassLoader());
		// Booleans travel as a single byte, and any nonzero byte reads back as true; this pairs
		// with the 1/0 byte written in writeToParcel.
		fromSearch = in.readByte() != 0;

		specialId = in.readString();
		ptype = in.readString();
		type = in.readString();
		vid1 = in.readString();
		vid2 = in.readString();
		vid3 = in.readString();
		tag = in.readString();
		ptime = in.readString();
		yn = in.readByte() != 0;
		pdur = in.readLong();
		// Read last, matching the final write, and it overwrites the "1" assigned at the start of
		// this constructor.
		mOrder = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// The nested parcelables go first, written with flags 0, and the remaining writes follow
		// in the exact order the constructor reads them.
		parcel.writeParcelable(mLoadMoreRecommendAudio, 0);
		parcel.writeParcelable(mLoadMoreHotplayAudio, 0);
		parcel.writeByte((byte) (fromSearch ? 1 : 0));
		parcel.writeString(specialId);
		parcel.writeString(ptype);
		parcel.writeString(type);
		parcel.writeString(vid1);
		parcel.writeString(vid2);
		parcel.writeString(vid3);
		parcel.writeString(tag);
		parcel.writeString(ptime);
		parcel.writeByte((byte) (yn ? 1 : 0));
		parcel.writeLong(pdur);
		parcel.writeString(mOrder);
	}

}
