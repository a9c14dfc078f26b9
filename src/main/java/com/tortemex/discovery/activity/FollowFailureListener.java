/*
 * Error callback for the status-"2" request; it ignores the error, so the button and relation keep
 * their old state.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FollowFailureListener implements Response.ErrorListener {

    final FollowButtonClickListener listener;

    FollowFailureListener(FollowButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
