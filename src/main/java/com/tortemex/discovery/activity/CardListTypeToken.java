/*
 * Gson type token for an ArrayList of Card, so a JSON card list can be deserialized with its
 * element type.
 */
package com.tortemex.discovery.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.Card;

import java.util.ArrayList;

class CardListTypeToken extends TypeToken<ArrayList<Card>> {

	final EditActivity activity;

	CardListTypeToken(EditActivity activity) {
		this.activity = activity;
	}
}
