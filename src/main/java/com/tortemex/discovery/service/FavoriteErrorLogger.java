/*
 * Volley error callback that only prints the stack trace; it takes no action on the owning service
 * it stores.
 */
package com.tortemex.discovery.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FavoriteErrorLogger implements Response.ErrorListener {
	
	final UpdateDatabaseIntentService service;
	
	FavoriteErrorLogger(final UpdateDatabaseIntentService owner){
		this.service = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();

	}

}
