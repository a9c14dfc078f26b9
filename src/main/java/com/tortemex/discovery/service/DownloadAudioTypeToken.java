/*
 * Gson type token for ArrayList<OldDownloadAudio>; the UpdateDatabaseIntentService reference it
 * keeps plays no part in the captured type.
 */
package com.tortemex.discovery.service;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.OldDownloadAudio;

import java.util.ArrayList;

class DownloadAudioTypeToken extends
		TypeToken<ArrayList<OldDownloadAudio>> {
	
	final UpdateDatabaseIntentService owner;
	
	DownloadAudioTypeToken(UpdateDatabaseIntentService owner){
		super();
		this.owner = owner;
	}

}
