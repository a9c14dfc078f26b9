/*
 * Gson type token for ArrayList<DemandAudio>. Subclassing keeps the generic type at runtime, so
 * parsed JSON arrays come back as typed lists.
 */
package com.tortemex.discovery.fragment;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.DemandAudio;

import java.util.ArrayList;

class SearchAudioTypeToken extends TypeToken<ArrayList<DemandAudio>> {
    final SearchAudioFragment fragment;


	SearchAudioTypeToken(SearchAudioFragment fragment) {
		this.fragment = fragment;
	}
}
