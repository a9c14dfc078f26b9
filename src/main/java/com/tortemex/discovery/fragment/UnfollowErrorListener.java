/*
 * Failure handler paired with UnfollowResponseListener; it ignores the error, so the button and
 * relation type stay unchanged.
 */
package com.tortemex.discovery.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UnfollowErrorListener implements Response.ErrorListener {
    final RankShareClickListener fragment;

    UnfollowErrorListener(RankShareClickListener fragment) {
        this.fragment = fragment;
    }

    public void onErrorResponse(VolleyError error) {
    }
}
