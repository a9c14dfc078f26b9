/*
 * Volley success callback for the viewed user's profile info. It hides the progress view, parses
 * the envelope with ApiRequests and passes the data element, re-serialized as a JSON string, to
 * updateProfile.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

/**
 * Handles profile info response.
 */
class OtherPersonalPageInfoListener implements Response.Listener<String> {

    final OtherPersonalPageActivity activity;

    OtherPersonalPageInfoListener(OtherPersonalPageActivity activity) {
        this.activity = activity;
    }

    public void handleInfoResponse(String response) {
        // Hidden before any check, so the spinner goes away even for empty, unparseable or failed
        // responses.
        activity.progressView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse httpResponse = ApiRequests.parseResponse(response);
            if (httpResponse == null) {
                return;
            }
            // Both a success code and non-null data are needed; otherwise the profile stays as it
            // was.
            if (ApiRequests.isSuccessCode(httpResponse.getCode()) && httpResponse.getData() != null) {
                activity.updateProfile(httpResponse.getData().toString());
            }
        }
    }

    @Override
    public void onResponse(String response) {
        handleInfoResponse(response);
    }
}
