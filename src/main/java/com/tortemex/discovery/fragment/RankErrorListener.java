/*
 * Failure handler for the ranking request; it ignores the error, leaving items, footer text and
 * paging flags as they were.
 */
package com.tortemex.discovery.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RankErrorListener implements Response.ErrorListener {
    final AudioListSingleFragment fragment;

    RankErrorListener(AudioListSingleFragment fragment) {
        this.fragment = fragment;
    }

    public void onErrorResponse(VolleyError error) {
    }
}
