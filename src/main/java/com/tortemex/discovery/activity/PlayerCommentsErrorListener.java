/*
 * Volley error listener for a comments request. For a "more" load it undoes the page step and ends
 * the list's loading state. In every mode it then refreshes the footer view.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PlayerCommentsErrorListener implements Response.ErrorListener {
    final PlayerActivity activity;
    final String loadMode;

    PlayerCommentsErrorListener(PlayerActivity activity, String loadMode) {
        this.activity = activity;
        this.loadMode = loadMode;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if("more".equals(this.loadMode)) {
            // Rolls commentPage back by one, for example from 3 to 2.
            this.activity.commentPage--;
            this.activity.mainListView.finishLoading();
        }

        this.activity.updateFooterView();
    }
}
