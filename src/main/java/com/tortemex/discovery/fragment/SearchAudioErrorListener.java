/*
 * Sends any network error for an audio search to the fragment's handleFailure, together with the
 * keyword the request was made with.
 */
package com.tortemex.discovery.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SearchAudioErrorListener implements Response.ErrorListener {
	final SearchAudioFragment fragment;
	final String keyword;


	SearchAudioErrorListener(SearchAudioFragment fragment, String key) {
		this.fragment = fragment;
		this.keyword  = key;
	}


	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.handleFailure(keyword);
	}
}
