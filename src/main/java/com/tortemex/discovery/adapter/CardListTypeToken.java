/*
 * Captures ArrayList<Card> as a generic type so Gson can parse stored card lists; the adapter is
 * kept in a field.
 */
package com.tortemex.discovery.adapter;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.Card;

import java.util.ArrayList;

class CardListTypeToken extends TypeToken<ArrayList<Card>> {
	
	final CardListAdapter adapter;
	
	CardListTypeToken(CardListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
}
