/*
 * Gson type token for ArrayList<Integer>; the stored UpdateDatabaseIntentService reference does
 * not shape the captured type.
 */
package com.tortemex.discovery.service;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class IntegerListTypeToken extends TypeToken<ArrayList<Integer>> {
	
	final UpdateDatabaseIntentService owner;
	
	IntegerListTypeToken(UpdateDatabaseIntentService owner){
		super();
		this.owner = owner;
	}

}
