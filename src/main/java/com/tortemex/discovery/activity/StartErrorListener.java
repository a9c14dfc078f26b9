/*
 * When a start-screen request fails, posts message 10 to the start activity's handler, the same
 * message the user-info listener sends for bad responses, and prints the error.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StartErrorListener implements Response.ErrorListener {
    final StartActivity activity;

    StartErrorListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.handler.sendEmptyMessage(10);
        error.printStackTrace();
    }
}
