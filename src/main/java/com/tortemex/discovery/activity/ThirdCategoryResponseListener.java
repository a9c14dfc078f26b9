/*
 * Volley success listener for the third category request: it parses the reply and passes its data,
 * as a JSON string, to the activity's parseItems.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.view.View;

import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

class ThirdCategoryResponseListener implements com.android.volley.Response.Listener {
    final CategoryThirdActivity activity;

    ThirdCategoryResponseListener(CategoryThirdActivity categorythirdactivity) {
        activity = categorythirdactivity;
    }

    public void handleResponse(String s) {
        // The progress view is hidden first so that it goes away on every reply, including empty,
        // unparsable or failed ones that return early.
        activity.progressView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(s)) {
            return;
        }
        FMHttpResponse fmhttpresponse = ApiRequests.parseResponse(s);
        if (fmhttpresponse == null) {
            return;
        }
        if (!ApiRequests.isSuccessCode(fmhttpresponse.getCode()) || fmhttpresponse.getData() == null) {
            return;
        }
        s = fmhttpresponse.getData().toString();
        activity.parseItems(s);
        return;
    }

    @Override
    public void onResponse(Object obj) {
        handleResponse((String) obj);
    }
}
