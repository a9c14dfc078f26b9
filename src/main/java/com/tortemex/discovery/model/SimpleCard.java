package com.tortemex.discovery.model;

/**
 * A card reduced to its id, sent as the "cids" JSON list.
 */
public class SimpleCard {
	private String id;

	public void setId(String id) {
		this.id = id;
	}
}
