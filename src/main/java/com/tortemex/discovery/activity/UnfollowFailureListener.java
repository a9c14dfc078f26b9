/*
 * Error callback for the status-"1" request; it does nothing, so the button and relation keep
 * their previous state.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UnfollowFailureListener implements Response.ErrorListener {

    final FollowButtonClickListener listener;

    UnfollowFailureListener(FollowButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
