/*
 * Sends any network error for a person search to the fragment's handleFailure, together with the
 * keyword the request used.
 */
package com.tortemex.discovery.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SearchPersonErrorListener implements Response.ErrorListener {
	final SearchPersonFragment fragment;
	final String keyword;


	SearchPersonErrorListener(SearchPersonFragment fragment, String key) {
		this.fragment = fragment;
		this.keyword  = key;
	}


	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.handleFailure(keyword);
	}
}
