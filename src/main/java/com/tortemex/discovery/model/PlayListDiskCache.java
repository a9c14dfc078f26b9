/*
 * Stores a play type, a play index and the audio list as an unparsed Gson JsonElement, so the
 * entries stay raw JSON rather than typed Audio objects.
 */
package com.tortemex.discovery.model;

import com.google.gson.JsonElement;

public class PlayListDiskCache {
	private int playType;
	private int playIndex;
	private JsonElement audiolist;

	public JsonElement getAudiolist() {
		return audiolist;
	}

	public int getPlayIndex() {
		return playIndex;
	}

	public int getPlayType() {
		return playType;
	}

	public void setAudiolist(JsonElement audiolist) {
		this.audiolist = audiolist;
	}

	public void setPlayIndex(int playIndex) {
		this.playIndex = playIndex;
	}

	public void setPlayType(int playType) {
		this.playType = playType;
	}

}
