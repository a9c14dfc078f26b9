/*
 * On a failed subscribe-recommendation request, hides the activity's progress view and prints the
 * stack trace. No tip or toast is shown, so the list stays as it was.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SubscribeErrorListener implements Response.ErrorListener {

    final RecommendSubscribeActivity activity;

    SubscribeErrorListener(RecommendSubscribeActivity
                                   recommendSubscribeActivity) {
        this.activity = recommendSubscribeActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.activity.progressView.setVisibility(View.GONE);
        volleyError.printStackTrace();
    }
}
