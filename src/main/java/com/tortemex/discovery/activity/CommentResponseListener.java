/*
 * Volley success listener for the comment screen; it casts each reply to a String and passes it to
 * handleResponse.
 */
package com.tortemex.discovery.activity;

class CommentResponseListener implements com.android.volley.Response.Listener {
    final CommentActivity activity;

    CommentResponseListener(CommentActivity commentactivity) {
        activity = commentactivity;
    }

    public void handleResponse(String s) {

    }

    @Override
    public void onResponse(Object obj) {
        handleResponse((String) obj);
    }
}
