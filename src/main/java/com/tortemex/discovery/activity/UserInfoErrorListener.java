/*
 * Error callback for the user info request; it only prints the Volley error's stack trace and
 * leaves the activity untouched.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserInfoErrorListener implements Response.ErrorListener {
	final PlayerActivity activity;

	UserInfoErrorListener(final PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}
}
