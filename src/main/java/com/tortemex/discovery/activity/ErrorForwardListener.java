/*
 * Volley error listener that hands every request failure to the player activity's
 * onTwyRequestError, which does the actual handling.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorForwardListener implements Response.ErrorListener {
    final PlayerActivity activity;

    ErrorForwardListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.activity.onTwyRequestError(volleyError);
    }
}
