/*
 * Handles a live-list response. A parsed success with data goes to the activity's parseResult
 * along with the request type. For a "more" request, any other outcome (empty body, failed parse
 * or error code) lowers page by one and ends the list's loading state, the same recovery the error
 * listener performs.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

class LiveListSuccessListener implements Response.Listener<String> {
    final LiveListActivity activity;
    final String type;

    LiveListSuccessListener(LiveListActivity activity, String str) {
        super();
        this.activity=activity;
        this.type = str;
    }

    public void handleResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse httpResponse = ApiRequests.parseResponse(response);
            if (httpResponse != null) {
                // For a request whose type is not "more", a failed response leaves all state
                // unchanged.
                if (ApiRequests.isSuccessCode(httpResponse.getCode()) && httpResponse.getData() != null) {
                    activity.parseResult(httpResponse.getData().toString(), type);
                } else if ("more".equals(type)) {
                    activity.page--;
                    activity.listView.finishLoading();
                }
            } else if ("more".equals(type)) {
                activity.page--;
                activity.listView.finishLoading();
            }
        } else if ("more".equals(type)) {
            activity.page--;
            activity.listView.finishLoading();
        }
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
