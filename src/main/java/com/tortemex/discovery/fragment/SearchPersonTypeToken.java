/*
 * Gson type token for ArrayList<User>. The subclass keeps the element type at runtime, so person
 * results parse into typed lists.
 */
package com.tortemex.discovery.fragment;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.User;

import java.util.ArrayList;

class SearchPersonTypeToken extends TypeToken<ArrayList<User>> {

	final SearchPersonFragment fragment;


	SearchPersonTypeToken(SearchPersonFragment fragment) {
		this.fragment = fragment;
	}
}
