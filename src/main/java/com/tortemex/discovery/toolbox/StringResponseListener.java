/*
 * Volley String listener that forwards each response to onStringResponse, whose empty body
 * discards it.
 */
package com.tortemex.discovery.toolbox;

import com.android.volley.Response.Listener;

final class StringResponseListener implements Listener<String> {
		@Override
	public void onResponse(String response) {
		onStringResponse(response);
	}

	public void onStringResponse(String response) {}
	}
