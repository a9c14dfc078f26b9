/*
 * Error callback for the program info request; it only prints the Volley error's stack trace and
 * does not use the stored activity.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProgramInfoErrorListener implements Response.ErrorListener {
	final PlayerActivity activity;

	ProgramInfoErrorListener(final PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}
}
