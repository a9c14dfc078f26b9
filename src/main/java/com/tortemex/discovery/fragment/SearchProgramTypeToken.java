/*
 * Gson type token for ArrayList<Program>. The subclass keeps the element type at runtime, so
 * program results parse into typed lists.
 */
package com.tortemex.discovery.fragment;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.Program;

import java.util.ArrayList;

class SearchProgramTypeToken extends TypeToken<ArrayList<Program>> {
	final SearchProgramFragment fragment;


	SearchProgramTypeToken(SearchProgramFragment fragment) {
		this.fragment = fragment;
	}
}
