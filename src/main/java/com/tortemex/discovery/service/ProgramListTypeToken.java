/*
 * Gson type token for ArrayList<Program>, created by ProgramListResponseListener to decode the
 * subscription "list" array.
 */
package com.tortemex.discovery.service;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.Program;

import java.util.ArrayList;

class ProgramListTypeToken extends TypeToken<ArrayList<Program>> {
	
	final ProgramListResponseListener owner;
	
	ProgramListTypeToken(final ProgramListResponseListener owner){
		super();
		this.owner = owner;
	}

}
