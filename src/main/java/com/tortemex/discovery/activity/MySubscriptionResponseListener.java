/*
 * Volley success callback for the subscription request: it hides the loading view and parses the
 * body. It then passes the raw JSON to loadFromJson on a success code, or shows the empty image on
 * any other code.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.view.View;

import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

class MySubscriptionResponseListener implements com.android.volley.Response.Listener {

    final SubscribeActivity activity;

    MySubscriptionResponseListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response){
        activity.loadingView.setVisibility(View.GONE);
        // An empty body or a null parse result leaves neither the list nor the empty image shown.
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse resp = ApiRequests.parseResponse(response);
            if (resp != null) {
                if (ApiRequests.isSuccessCode(resp.getCode())) {
                    activity.loadFromJson(response);
                } else {
                    activity.emptyImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onResponse(Object arg0) {
        // The raw Listener delivers an Object, and this cast needs the request to produce a String
        // body.
        handleResponse((String) arg0);
    }
}
