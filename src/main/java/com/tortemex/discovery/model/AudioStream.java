/*
 * Holds one audio stream variant (default flag, file path, stream code, size) and carries it
 * across process boundaries through Parcelable, or through Java serialization. writeToParcel
 * writes the fields in the same order the Parcel constructor reads them back.
 */
package com.tortemex.discovery.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AudioStream implements Parcelable, Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -844724020979483363L;
	public static final String STREAM_MP3 = "1";
	public static final String STREAM_M4A32 = "2";
	public static final String STREAM_M4A64 = "3";
	private int isDefault;
	private String filePath;
	private String audioStream;
	private long size;
	
	public AudioStream() {
		super();
	}
	/**
	 * The read order must match writeToParcel exactly: int, string, string, long. Reordering
	 * either side silently shifts values into the wrong fields.
	 */
	AudioStream(Parcel source) {
		this.isDefault = source.readInt();
		this.filePath = source.readString();
		this.audioStream = source.readString();
		this.size = source.readLong();
	}
	/**
	 * The platform uses CREATOR to rebuild instances and arrays from a Parcel.
	 */
	public static final Creator<AudioStream> CREATOR = new Creator<AudioStream>() {

		public AudioStream createFromParcel(Parcel source) {
			return new AudioStream(source);
		}

		public AudioStream[] newArray(int size) {
			return new AudioStream[size];
		}

	};
	public String getAudioStream() {
		return audioStream;
	}
	public String getFilePath() {
		return filePath;
	}
	public int getIsDefault() {
		return isDefault;
	}
	public long getSize() {
		return size;
	}
	
	public void setAudioStream(String audioStream) {
		this.audioStream = audioStream;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	public void setSize(long size) {
		this.size = size;
	}
	
	@Override
	public int describeContents() {
		
		// Zero declares no file descriptors among the contents.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeInt(isDefault);
		dest.writeString(filePath);
		dest.writeString(audioStream);
		dest.writeLong(size);
	}
	
	
}
