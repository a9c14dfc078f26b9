/*
 * Parses a program search response and hands the "program" array to the fragment. It then updates
 * the activity's progress bar, views and play list, and calls showContent. Every failure path has
 * the same effect: for "more" it steps page back by one and ends load-more, and for any other
 * keyword it does nothing and shows no error.
 */
package com.tortemex.discovery.fragment;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchProgramResponseListener implements Response.Listener {
	final SearchProgramFragment fragment;
	final String keyword;


	SearchProgramResponseListener(SearchProgramFragment fragment, String key) {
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
		// An empty body skips parsing entirely.
		if (!TextUtils.isEmpty(response)) {
			fmResponse = ApiRequests.parseResponse(response);
			if (fmResponse != null) {
				// A parsed response with a non-success code is treated the same way as an empty
				// body.
				if (ApiRequests.isSuccessCode(fmResponse.getCode())) {
					try {
						jsonObject = new JSONObject(fmResponse.getData().toString());

						// totalCount is stored before "program" is read. A parse error on "more"
						// steps page back and stops load-more, and showContent still runs.
						fragment.totalCount = jsonObject.getInt("programCount");

						jsonArray = jsonObject.getJSONArray("program");
						fragment.handleResult(jsonArray, keyword);

						fragment.activity.updateProgressBar(View.GONE, View.VISIBLE);
						fragment.activity.bindViews();
						fragment.activity.getActivePlayList();

					} catch (Exception e) {
						e.printStackTrace();
						if ("more".equals(keyword)) {
							fragment.page--;
							fragment.listView.finishLoading();
						}
					}

					// This runs after the try block whether or not parsing succeeded.
					fragment.showContent(keyword);
				} else {
					if ("more".equals(keyword)) {
						fragment.page--;
						fragment.listView.finishLoading();
					}
				}
			} else {
				if ("more".equals(keyword)) {
					fragment.page--;
					fragment.listView.finishLoading();
				}
			}
		} else {
			if ("more".equals(keyword)) {
				fragment.page--;
				fragment.listView.finishLoading();
			}
		}
	}
}
