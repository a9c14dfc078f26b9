package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FollowErrorListener implements Response.ErrorListener {

    final FollowActivity activity;

    FollowErrorListener(FollowActivity activity) {
        this.activity = activity;
    }

    /**
     * Makes the same listView.finishLoading() call as the success path; nothing else changes.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.listView.finishLoading();
    }
}
