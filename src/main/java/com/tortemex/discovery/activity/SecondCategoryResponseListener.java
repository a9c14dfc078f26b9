/*
 * Volley success listener for the second category request: it parses the reply into an
 * FMHttpResponse and hands the data part, as a JSON string, to the activity's parseNodes.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

class SecondCategoryResponseListener implements com.android.volley.Response.Listener {
    final CategorySecondActivity activity;

    SecondCategoryResponseListener(CategorySecondActivity categorysecondactivity) {
        activity = categorysecondactivity;
    }

    public void handleResponse(String s) {

        if (TextUtils.isEmpty(s)) {
            return;
        }
        FMHttpResponse fmhttpresponse = ApiRequests.parseResponse(s);
        if (fmhttpresponse == null) {
            return;
        }
        // Empty replies, parse failures, non-success codes and missing data all return without any
        // message to the user.
        if (!ApiRequests.isSuccessCode(fmhttpresponse.getCode()) || fmhttpresponse.getData() == null) {
            return;
        }
        s = fmhttpresponse.getData().toString();
        activity.parseNodes(s);
        return;
    }

    @Override
    public void onResponse(Object obj) {
        handleResponse((String) obj);
    }
}
