/*
 * Volley listener for string responses that discards each response; ignoreString has an empty
 * body.
 */
package com.tortemex.discovery.download;

import com.android.volley.Response;

final class EmptyStringListener implements Response.Listener<String> {

	@Override
	public void onResponse(final String response) {
		ignoreString(response);
	}

	public void ignoreString(final String s) {
	}
}
