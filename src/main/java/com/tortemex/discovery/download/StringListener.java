/*
 * Volley listener for string responses that hands each response to handleString, whose body is
 * empty.
 */
package com.tortemex.discovery.download;

import com.android.volley.Response;

final class StringListener implements Response.Listener<String> {

	@Override
	public void onResponse(final String response) {
		handleString(response);
	}

	public void handleString(final String s) {
	}
}
