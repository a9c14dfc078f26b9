/*
 * Holds a list of Audio items, a current index into it and a fixed play type, and returns the
 * current, next or previous item. Each lookup returns null when the list is missing, empty or the
 * index is out of range. setPlayIndex moves the position without any bounds check. After
 * clearData, every item lookup returns null.
 */
package com.tortemex.discovery.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayList implements Parcelable, Serializable {
	private static final long serialVersionUID = 2804410462216254260L;
	private ArrayList<Audio> playList;
	private final int playType;
	private int playIndex;

	public PlayList(int playType, ArrayList<Audio> playList, int index) {
		// Keeps the caller's list object itself, so later changes made through either reference
		// show up in both.
		this.playList = playList;
		this.playIndex = index;
		this.playType = playType;
	}

	public void clearData() {
		if (playList != null) {
			// Empties the shared list before dropping the reference, so anyone still holding it
			// from the constructor or getPlayList also sees it empty.
			playList.clear();
			playList = null;
		}
	}

	// Returns null when the current item is the last one (the lookup throws and is swallowed).
	public Audio getNextAudio() {
		try {
			if (playList != null && playList.size() > 0 && playIndex >= 0 && playIndex < playList.size()) {
				return playList.get(playIndex + 1);
			}
		} catch (Exception e) {
		}
		return null;
	}

	public Audio getPlayAudio() {
		// With three items, indexes 0 to 2 return an item, while -1 or 3 return null.
		if (playList != null && playList.size() > 0 && playIndex >= 0 && playIndex < playList.size()) {
			return playList.get(playIndex);
		}
		return null;
	}

	public int getPlayIndex() {
		return playIndex;
	}

	public ArrayList<Audio> getPlayList() {
		return playList;
	}

	public int getPlayType() {
		return playType;
	}

	// Returns null when the current item is the first one (the lookup throws and is swallowed).
	public Audio getPreviousAudio() {
		try {
			if (playList != null && playList.size() > 0 && playIndex >= 0 && playIndex < playList.size()) {
				return playList.get(playIndex - 1);
			}
		} catch (Exception e) {

		}
		return null;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + playIndex;
		result = prime
				* result
				+ ((playList == null) ? 0 : playList.hashCode());
		result = prime * result + playType;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PlayList other = (PlayList) obj;
		if (playIndex != other.playIndex)
			return false;
		if (playList == null) {
			if (other.playList != null)
				return false;
		} else if (!playList.equals(other.playList))
			return false;
		if (playType != other.playType)
			return false;
		return true;
	}

	public void setPlayIndex(int playIndex) {
		this.playIndex = playIndex;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the list first, then the index, then the type; the Parcel constructor reads them
		// in this same order.
		dest.writeList(playList);
		dest.writeInt(playIndex);
		dest.writeInt(playType);
	}

	public static final Parcelable.Creator<PlayList> CREATOR = new PlayListCreator();

	PlayList(Parcel data) {
		playList = new ArrayList<Audio>();
		// Uses Audio's class loader so the parcelled element classes can be found when the list is
		// refilled.
		data.readList(playList, Audio.class.getClassLoader());
		playIndex = data.readInt();
		playType = data.readInt();
	}

}
