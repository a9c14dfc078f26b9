/*
 * Volley error callback that only prints the error's stack trace; it changes no activity state and
 * shows nothing.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorLogListener implements Response.ErrorListener {

	final MainActivity mainActivity;

	ErrorLogListener(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}
}
