package com.tortemex.discovery.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.Program;

import java.util.ArrayList;

/**
 * Subclass so the ArrayList<Program> type argument survives erasure; owner is not read here.
 */
class ProgramListTypeToken4 extends TypeToken<ArrayList<Program>>{
	final UserInfoResponseListener3 owner;

	ProgramListTypeToken4(final UserInfoResponseListener3 owner) {
		this.owner = owner;
	}
}
