/*
 * Volley error listener for the report request. It shows a fixed network-error toast through the
 * activity for any failure.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReportErrorListener implements Response.ErrorListener {
    final PlayerActivity activity;

    ReportErrorListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.activity.showToast("网络异常");
    }
}
