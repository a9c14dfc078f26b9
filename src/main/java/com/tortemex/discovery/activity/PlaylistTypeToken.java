/*
 * Gson type token for ArrayList<DemandAudio>, used by PlaylistResponseListener to parse
 * resourceList. The owner field only keeps a reference to that listener.
 */
package com.tortemex.discovery.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.DemandAudio;

import java.util.ArrayList;

class PlaylistTypeToken extends TypeToken<ArrayList<DemandAudio>>{
	final PlaylistResponseListener owner;

	PlaylistTypeToken(final PlaylistResponseListener owner) {
		this.owner = owner;
	}
}
