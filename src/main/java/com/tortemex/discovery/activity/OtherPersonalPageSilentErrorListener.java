/*
 * Volley error callback for OtherPersonalPageActivity requests that ignores every error and leaves
 * the progress view, toasts and page state untouched.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OtherPersonalPageSilentErrorListener implements Response.ErrorListener {

    final OtherPersonalPageActivity activity;

    OtherPersonalPageSilentErrorListener(OtherPersonalPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
