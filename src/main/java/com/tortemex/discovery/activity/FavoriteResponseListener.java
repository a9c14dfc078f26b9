/*
 * Handles the favorites reply. The progress view is always hidden first; a success code passes the
 * raw response string to onFavoritesLoaded, and every other outcome shows the empty layout.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

/**
 * Volley Response Listener
 */
class FavoriteResponseListener implements Response.Listener<String> {

    final FavoriteActivity activity;

    FavoriteResponseListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        activity.progressView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse fmHttpResponse = ApiRequests.parseResponse(response);
            if (fmHttpResponse != null) {
                if (ApiRequests.isSuccessCode(fmHttpResponse.getCode())) {
                    // The unparsed string is handed over, so onFavoritesLoaded must parse the list
                    // itself.
                    activity.onFavoritesLoaded(response);
                } else {
                    // Three branches show the empty layout: an empty reply, one that fails to
                    // parse, and a non-success code.
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                activity.emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
