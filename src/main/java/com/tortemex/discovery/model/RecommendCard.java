/*
 * Holds a card id, a card count and the raw Gson JSON elements of each card.
 */
package com.tortemex.discovery.model;

import com.google.gson.JsonElement;

import java.util.List;

public class RecommendCard {

	public String id;
	
	public int cardListCount;
	
	public List<JsonElement> cardList;
	
}
