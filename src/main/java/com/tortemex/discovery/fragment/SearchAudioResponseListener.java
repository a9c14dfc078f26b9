package com.tortemex.discovery.fragment;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Volley success handler for audio search. The result must be a String, or the cast in onResponse
 * throws.
 */
class SearchAudioResponseListener implements Response.Listener {
	final SearchAudioFragment fragment;
	final String keyword;


	SearchAudioResponseListener(SearchAudioFragment fragment, String key) {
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
						// totalCount is stored before "resource" is read, so a payload without
						// that array still updates the count. Parse errors are handled as failures.
						jsonObject = new JSONObject(fmResponse.getData().toString());

						fragment.totalCount = jsonObject.getInt("resourceCount");

						jsonArray = jsonObject.getJSONArray("resource");
						fragment.handleResult(jsonArray, keyword);

						fragment.activity.updateProgressBar(View.GONE, View.VISIBLE);
						fragment.activity.bindViews();
						fragment.activity.getActivePlayList();

					} catch (Exception e) {
						e.printStackTrace();
						fragment.handleFailure(keyword);
						return;
					}

					// This runs only when the data was parsed. handleFailure is reached for a parse
					// exception, an empty body, an unparsed response or a non-success code.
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
