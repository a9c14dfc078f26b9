/*
 * Volley error handler that ignores every error, showing no toast, in contrast to
 * MyAudioErrorListener.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * My audio silent error listener.
 */
class MyAudioSilentErrorListener implements Response.ErrorListener {
    final MyAudioActivity activity;

    MyAudioSilentErrorListener(MyAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
