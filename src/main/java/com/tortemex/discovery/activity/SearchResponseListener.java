/*
 * Volley success listener for the hot word request. It unwraps the API response and passes the
 * data payload, as a string, to activity.parseHotWords.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

class SearchResponseListener implements Response.Listener {
    final SearchActivity activity;

    SearchResponseListener(SearchActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        // Empty bodies, responses that fail to parse, non-success codes and missing data are all
        // ignored without notice, so the current hot words stay as they are.
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse httpResponse = ApiRequests.parseResponse(response);
            if (httpResponse != null && ApiRequests.isSuccessCode(httpResponse.getCode()) && httpResponse.getData() != null) {
                String result = httpResponse.getData().toString();
                activity.parseHotWords(result);
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        // The response is cast to String, so the request has to deliver string bodies.
        handleResponse((String) response);
    }
}
