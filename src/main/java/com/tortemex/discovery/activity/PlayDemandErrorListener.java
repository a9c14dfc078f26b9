/*
 * Volley error listener for the on-demand play request. When closeWhenDone is set, a failure still
 * calls bindPlayService, as every exit of PlayDemandResponseListener does; otherwise the error is
 * dropped.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PlayDemandErrorListener implements Response.ErrorListener {
    final PlayerActivity activity;
    final boolean closeWhenDone;

    PlayDemandErrorListener(PlayerActivity activity, boolean closeWhenDone) {
        this.activity = activity;
        this.closeWhenDone = closeWhenDone;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if(this.closeWhenDone) {
            this.activity.bindPlayService();
        }

    }
}
