/*
 * Failure handler for the action "1" request sent by FollowClickListener; it ignores the error, so
 * the row keeps its unfollowed state.
 */
package com.tortemex.discovery.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SingleUnfollowErrorListener implements Response.ErrorListener {
    final FollowClickListener clickListener;

    SingleUnfollowErrorListener(FollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onErrorResponse(VolleyError error) {

    }
}
