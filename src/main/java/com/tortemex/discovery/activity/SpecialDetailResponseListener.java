/*
 * Success handler for special-detail requests. A non-empty body that parses, carries a success
 * code and has data is passed to activity.loadSpecial together with requestType. For "more"
 * requests, the list's loading state is ended first.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

class SpecialDetailResponseListener implements Response.Listener<String> {
    final SpecialDetailActivity activity;
    final String requestType;

    SpecialDetailResponseListener(SpecialDetailActivity activity, String requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onResponse(String response) {
        // The three fallback branches below (failure code or no data, unparseable body, empty
        // body) share one rule. For "more" they drop pageNumber by one and end loading; for any
        // other type they do nothing.
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse fmHttpResponse = ApiRequests.parseResponse(response);
            if (fmHttpResponse != null) {
                if (ApiRequests.isSuccessCode(fmHttpResponse.getCode()) && fmHttpResponse.getData() != null) {
                    if (requestType.equals("more")) {
                        activity.listView.finishLoading();
                    }
                    activity.loadSpecial(fmHttpResponse.getData().toString(), requestType);
                } else {
                    if (requestType.equals("more")) {
                        // For example, pageNumber 3 becomes 2, matching what
                        // SpecialDetailErrorListener does on a network error.
                        activity.pageNumber--;
                        activity.listView.finishLoading();
                    }
                }
            } else {
                if (requestType.equals("more")) {
                    activity.pageNumber--;
                    activity.listView.finishLoading();
                }
            }
        } else {
            if (requestType.equals("more")) {
                activity.pageNumber--;
                activity.listView.finishLoading();
            }
        }
    }
}
