/*
 * Handles a program-list response for the special program screen. With a success code and non-null
 * data, it ends the loading state of a "more" load and passes the data's JSON text and the load
 * type to loadSpecial. An empty, unparsable or unsuccessful response instead decrements pageNumber
 * and ends loading for a "more" load; for other load types it is ignored.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

class SpecialProgramListResponseListener implements Response.Listener {
    final SpecialProgramActivity activity;
    final String loadType;

    SpecialProgramListResponseListener(SpecialProgramActivity activity, String loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a String; any other type throws ClassCastException here.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        FMHttpResponse fmHttpResponse;
        if (!TextUtils.isEmpty(response)) {
            fmHttpResponse = ApiRequests.parseResponse(response);
            if (fmHttpResponse != null) {
                if (ApiRequests.isSuccessCode(fmHttpResponse.getCode()) && fmHttpResponse.getData() != null) {
                    // finishLoading runs before loadSpecial, so the list leaves its loading state
                    // even if loadSpecial throws.
                    if (loadType.equals("more")) {
                        activity.listView.finishLoading();
                    }
                    activity.loadSpecial(fmHttpResponse.getData().toString(), loadType);
                } else {
                    if (loadType.equals("more")) {
                        activity.pageNumber--;
                        activity.listView.finishLoading();
                    }
                }
            } else {
                if (loadType.equals("more")) {
                    activity.pageNumber--;
                    activity.listView.finishLoading();
                }
            }
        } else {
            if (loadType.equals("more")) {
                activity.pageNumber--;
                activity.listView.finishLoading();
            }
        }
    }
}
