/*
 * Volley error callback with the same effect as OtherPersonalPageLoadErrorListener: it hides the
 * progress view and leaves all other page state untouched.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OtherPersonalPageLoadFailListener implements Response.ErrorListener {

    final OtherPersonalPageActivity activity;

    OtherPersonalPageLoadFailListener(OtherPersonalPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressView.setVisibility(View.GONE);
    }
}
