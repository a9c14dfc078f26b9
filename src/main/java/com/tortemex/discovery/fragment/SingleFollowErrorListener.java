/*
 * Failure handler for the action "2" request sent by FollowClickListener; it ignores the error, so
 * the row keeps its followed state.
 */
package com.tortemex.discovery.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SingleFollowErrorListener implements Response.ErrorListener {
    final FollowClickListener clickListener;

    SingleFollowErrorListener(FollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onErrorResponse(VolleyError error) {
    }
}
