/*
 * Parses a city lookup response and passes its data, as a string, to the activity's selectCityId.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

class LiveListRefreshListener implements Response.Listener<String> {
    final LiveListActivity activity;

    LiveListRefreshListener(LiveListActivity activity) {
        super();
        this.activity=activity;
    }

    public void handleResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse httpResponse = ApiRequests.parseResponse(response);
            // An empty body, unparsable response, non-success code or missing data is dropped with
            // no feedback.
            if (httpResponse != null && ApiRequests.isSuccessCode(httpResponse.getCode()) && httpResponse.getData() != null) {
                activity.selectCityId(httpResponse.getData().toString());
            }
        }
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
