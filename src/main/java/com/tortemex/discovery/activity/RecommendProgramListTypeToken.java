/*
 * Gson type token for ArrayList<Program>, used by PlayerHostInfoResponseListener to parse the
 * recommended list. The owner field is kept but never read.
 */
package com.tortemex.discovery.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.Program;

import java.util.ArrayList;

class RecommendProgramListTypeToken extends TypeToken<ArrayList<Program>>{
	final PlayerHostInfoResponseListener owner;

	RecommendProgramListTypeToken(final PlayerHostInfoResponseListener owner) {
		this.owner = owner;
	}
}
