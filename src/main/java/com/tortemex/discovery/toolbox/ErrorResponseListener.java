/*
 * Volley error listener whose callback does nothing, so any failure passed to it is dropped.
 */
package com.tortemex.discovery.toolbox;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

final class ErrorResponseListener implements ErrorListener {
	@Override
	public void onErrorResponse(VolleyError error) {

	}
}
