/*
 * Volley error callback for the profile page that only hides the progress view, so a failed
 * request ends loading without a message or a retry.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OtherPersonalPageLoadErrorListener implements Response.ErrorListener {

    final OtherPersonalPageActivity activity;

    OtherPersonalPageLoadErrorListener(OtherPersonalPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressView.setVisibility(View.GONE);
    }
}
