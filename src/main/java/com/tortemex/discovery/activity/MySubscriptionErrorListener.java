/*
 * Volley error callback for the subscription request that only hides the activity's loading view
 * and shows no message.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.android.volley.VolleyError;

class MySubscriptionErrorListener implements com.android.volley.Response.ErrorListener {

    final SubscribeActivity activity;

    MySubscriptionErrorListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingView.setVisibility(View.GONE);
    }
}
