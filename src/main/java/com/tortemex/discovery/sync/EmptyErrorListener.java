/*
 * A Volley error listener that discards every error.
 */
package com.tortemex.discovery.sync;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class EmptyErrorListener implements Response.ErrorListener {

	@Override
	public void onErrorResponse(VolleyError error) {
		// errors are ignored
	}

	
}
