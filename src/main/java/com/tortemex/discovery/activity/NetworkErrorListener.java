/*
 * Volley error listener for InterestGuide requests; every VolleyError, whatever its cause, shows
 * the same fixed network-instability toast on the application context.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.toolbox.ToastUtils;

class NetworkErrorListener implements Response.ErrorListener {
    final InterestGuide guide;

    NetworkErrorListener(InterestGuide interestGuide) {
        guide = interestGuide;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ToastUtils.showToastText(this.guide.getApplicationContext(), "当前网络不稳定，稍后再试");
    }
}
