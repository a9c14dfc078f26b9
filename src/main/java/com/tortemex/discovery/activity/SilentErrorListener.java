/*
 * Volley error listener that discards failures. The activity reference it holds is not used, so
 * the caller gets no feedback.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SilentErrorListener implements Response.ErrorListener {
    final PlayerActivity activity;

    SilentErrorListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
