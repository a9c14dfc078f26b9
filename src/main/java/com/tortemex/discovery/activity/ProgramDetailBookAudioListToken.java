/*
 * Gson type token that captures ArrayList<DemandAudio>, letting the book screen read a JSON array
 * into a typed list of audios.
 */
package com.tortemex.discovery.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.DemandAudio;

import java.util.ArrayList;

class ProgramDetailBookAudioListToken extends TypeToken<ArrayList<DemandAudio>> {
	final ProgramDetailBookActivity activity;

	ProgramDetailBookAudioListToken(ProgramDetailBookActivity a) {
		
		activity = a;
	}
	
}
