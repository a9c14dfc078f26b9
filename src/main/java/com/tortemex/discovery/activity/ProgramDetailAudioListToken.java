/*
 * Gson type token that captures ArrayList<DemandAudio>, so a JSON array can be read into a typed
 * list of audios.
 */
package com.tortemex.discovery.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.DemandAudio;

import java.util.ArrayList;

class ProgramDetailAudioListToken extends TypeToken<ArrayList<DemandAudio>> {
	final ProgramDetailActivity activity;

	ProgramDetailAudioListToken(ProgramDetailActivity a) {
		
		activity = a;
	}
	
}
