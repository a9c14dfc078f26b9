/*
 * On a failed favorites request only the progress view is hidden; unlike the response listener's
 * failure paths, it does not show the empty layout.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FavoriteErrorListener implements Response.ErrorListener {

    final FavoriteActivity activity;

    FavoriteErrorListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressView.setVisibility(View.GONE);
    }
}
