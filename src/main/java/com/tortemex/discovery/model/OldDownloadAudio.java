/*
 * Pairs an audio id with a file name and can be sent as a Parcelable. OldDownloadAudioCreator
 * calls the package-private Parcel constructor, which reads the int and then the string in the
 * same order writeToParcel writes them.
 */
package com.tortemex.discovery.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OldDownloadAudio implements Parcelable {

	private int audioid;
	private String audiofilename;

	public OldDownloadAudio() {

	}

	OldDownloadAudio(Parcel in) {
		this.audioid = in.readInt();
		this.audiofilename = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(audioid);
		dest.writeString(audiofilename);
	}

	public static final Parcelable.Creator<OldDownloadAudio> CREATOR = new OldDownloadAudioCreator();

	public String getAudiofilename() {
		return audiofilename;
	}

	public int getAudioid() {
		return audioid;
	}

	public void setAudiofilename(String audiofilename) {
		this.audiofilename = audiofilename;
	}

	public void setAudioid(int audioid) {
		this.audioid = audioid;
	}

}
