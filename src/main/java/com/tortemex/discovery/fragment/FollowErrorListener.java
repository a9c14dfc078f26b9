/*
 * Failure handler paired with FollowResponseListener; it ignores the error, so the button and
 * relation type keep their previous state.
 */
package com.tortemex.discovery.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FollowErrorListener implements Response.ErrorListener {
    final RankShareClickListener fragment;

    FollowErrorListener(RankShareClickListener fragment) {
        this.fragment = fragment;
    }

    public void onErrorResponse(VolleyError error) {
    }
}
