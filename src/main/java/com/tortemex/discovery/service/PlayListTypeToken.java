/*
 * Gson type token for ArrayList<DemandAudio>, built by PlayListResponseListener to decode the
 * "resourceList" array.
 */
package com.tortemex.discovery.service;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.DemandAudio;

import java.util.ArrayList;

class PlayListTypeToken extends TypeToken<ArrayList<DemandAudio>> {
	
	final PlayListResponseListener owner;
	
	PlayListTypeToken(final PlayListResponseListener owner){
		super();
		this.owner = owner;
	}

}
