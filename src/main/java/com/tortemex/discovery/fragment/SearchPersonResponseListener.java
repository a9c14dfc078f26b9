package com.tortemex.discovery.fragment;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Volley success handler for person search. The result must be a String for the cast in
 * onResponse.
 */
class SearchPersonResponseListener implements Response.Listener {
	final SearchPersonFragment fragment;
	final String keyword;


	SearchPersonResponseListener(SearchPersonFragment fragment, String key) {
		this.fragment = fragment;
		this.keyword  = key;
	}


	@Override
	public void onResponse(Object result) {
		handleResponse((String) result);
	}


	public void handleResponse(String response) {
		FMHttpResponse fmResponse;
		JSONObject jsonObject;
		JSONArray jsonArray;
		if (!TextUtils.isEmpty(response)) {
			fmResponse = ApiRequests.parseResponse(response);
			if (fmResponse != null) {
				if (ApiRequests.isSuccessCode(fmResponse.getCode())) {
					try {
						jsonObject = new JSONObject(fmResponse.getData().toString());

						// totalCount is set before "people" is read, so a missing array still
						// leaves the new count in place. Parse errors are handled as a failure.
						fragment.totalCount = jsonObject.getInt("peopleCount");

						jsonArray = jsonObject.getJSONArray("people");

						fragment.handleResult(jsonArray, keyword);

						fragment.activity.updateProgressBar(View.GONE, View.VISIBLE);
						fragment.activity.bindViews();
						fragment.activity.getActivePlayList();

					} catch (Exception e) {
						e.printStackTrace();
						fragment.handleFailure(keyword);
						return;
					}

					// This is reached only when parsing succeeds. An empty body, an unparsed
					// response, a non-success code or a parse error lead to handleFailure.
					fragment.showContent(keyword);
				} else {
					fragment.handleFailure(keyword);
				}
			} else {
				fragment.handleFailure(keyword);
			}
		} else {
			fragment.handleFailure(keyword);
		}
	}
}
