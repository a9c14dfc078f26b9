/*
 * Gson type token for ArrayList<OldListenHistory>, the legacy history entries; it keeps an
 * UpdateDatabaseIntentService reference that the type does not use.
 */
package com.tortemex.discovery.service;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.OldListenHistory;

import java.util.ArrayList;

class ListenHistoryTypeToken extends
		TypeToken<ArrayList<OldListenHistory>> {
	final UpdateDatabaseIntentService owner;

	ListenHistoryTypeToken(UpdateDatabaseIntentService owner) {
		super();
		this.owner = owner;
	}

}
