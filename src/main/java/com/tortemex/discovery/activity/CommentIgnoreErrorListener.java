/*
 * Volley error listener with an empty body: any request error passed to it is dropped without
 * telling the user.
 */
package com.tortemex.discovery.activity;

import com.android.volley.VolleyError;

class CommentIgnoreErrorListener implements com.android.volley.Response.ErrorListener {
    final CommentActivity activity;

    CommentIgnoreErrorListener(CommentActivity commentactivity) {
        activity = commentactivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
    }
}
