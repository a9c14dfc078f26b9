/*
 * When the comments request fails, only the activity's getPlayerPosition is called, which is the
 * same final step CommentsListener runs after a response.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommentsErrorListener implements Response.ErrorListener {
    final ImageTextAndAudioActivity activity;

    CommentsErrorListener(ImageTextAndAudioActivity imageTextAndAudioActivity) {
        activity = imageTextAndAudioActivity;
    }

    public void onErrorResponse(VolleyError error) {
        activity.getPlayerPosition();
    }
}
