/*
 * Handles network errors from a program search. It always shows an error toast, and for a "more"
 * request it also undoes the load-more state.
 */
package com.tortemex.discovery.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.toolbox.ToastUtils;

class SearchProgramErrorListener implements Response.ErrorListener {
	final SearchProgramFragment fragment;
	final String keyword;


	SearchProgramErrorListener(SearchProgramFragment fragment, String key) {
		this.fragment = fragment;
		this.keyword  = key;
	}


	@Override
	public void onErrorResponse(VolleyError error) {
		// Only a "more" request moves page back by one and ends the list view's loading indicator.
		// Other keywords only show the toast.
		if ("more".equals(keyword)) {
			fragment.page--;
			fragment.listView.finishLoading();
		}
		ToastUtils.showErrorToast(error);
	}
}
