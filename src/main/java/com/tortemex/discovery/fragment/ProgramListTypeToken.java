/*
 * Gson type token that keeps the generic type ArrayList<Program> at runtime so a JSON array can be
 * read into a list of programs.
 */
package com.tortemex.discovery.fragment;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.Program;

import java.util.ArrayList;

class ProgramListTypeToken extends TypeToken<ArrayList<Program>> {
	final ProgramListFragment programListFragment;

	ProgramListTypeToken(ProgramListFragment programListFragment) {
		this.programListFragment = programListFragment;
	}
}
