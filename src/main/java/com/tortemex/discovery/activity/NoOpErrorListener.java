/*
 * Volley error listener for ImageTextAndAudioActivity requests that ignores every error, so a
 * failed request leaves the screen unchanged without notice.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NoOpErrorListener implements Response.ErrorListener {
    final ImageTextAndAudioActivity activity;

    NoOpErrorListener(ImageTextAndAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
