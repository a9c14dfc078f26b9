/*
 * Gson type token for ArrayList<DemandAudio>, created by HistoryMergeResponseListener to parse the
 * returned history list.
 */
package com.tortemex.discovery.service;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.DemandAudio;

import java.util.ArrayList;

class HistoryMergeTypeToken extends
		TypeToken<ArrayList<DemandAudio>> {
	
	final HistoryMergeResponseListener owner;
	
	HistoryMergeTypeToken(final HistoryMergeResponseListener owner){
		super();
		this.owner = owner;
	}
}
