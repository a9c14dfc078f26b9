/*
 * Error listener for a request whose failures are dropped: onErrorResponse does nothing, so no
 * toast or state change follows an error.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommentsIgnoreErrorListener implements Response.ErrorListener {
    final ImageTextAndAudioActivity activity;

    CommentsIgnoreErrorListener(ImageTextAndAudioActivity audioCommentActivity) {
        activity = audioCommentActivity;
    }

    public void onErrorResponse(VolleyError error) {
    }
}
