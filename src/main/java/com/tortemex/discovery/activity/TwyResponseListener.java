/*
 * Handles the list request reply for TwyListActivity. The list's loading state is finished first.
 * Then a non-empty reply that parses with a success code has its data passed as a string to
 * loadCardData.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

class TwyResponseListener implements com.android.volley.Response.Listener {

    final TwyListActivity activity;

    TwyResponseListener(TwyListActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response){
        activity.listView.finishLoading();
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse resp = ApiRequests.parseResponse(response);
            if (resp != null && ApiRequests.isSuccessCode(resp.getCode()) && resp.getData() != null) {
                activity.loadCardData(resp.getData().toString());
            }
        }
    }

    @Override
    public void onResponse(Object arg0) {
        // The raw Listener type delivers an Object, so the reply must be a String or the cast
        // throws.
        handleResponse((String) arg0);
    }
}
