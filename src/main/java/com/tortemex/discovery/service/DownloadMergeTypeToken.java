/*
 * Gson type token for ArrayList<DemandAudio>, built by DownloadMergeResponseListener to parse the
 * merge response.
 */
package com.tortemex.discovery.service;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.DemandAudio;

import java.util.ArrayList;

class DownloadMergeTypeToken extends
		TypeToken<ArrayList<DemandAudio>> {
	
	final DownloadMergeResponseListener owner;
	
	DownloadMergeTypeToken(final DownloadMergeResponseListener owner){
		super();
		this.owner = owner;
	}

}
