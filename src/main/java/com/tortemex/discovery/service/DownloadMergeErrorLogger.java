/*
 * Volley error callback that only prints the stack trace; unlike the success listener, it neither
 * deletes a file nor clears an update flag.
 */
package com.tortemex.discovery.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DownloadMergeErrorLogger implements Response.ErrorListener {
	
	final UpdateDatabaseIntentService service;
	
	DownloadMergeErrorLogger(final UpdateDatabaseIntentService owner){
		this.service = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();

	}

}
