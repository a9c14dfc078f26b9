/*
 * On a failed friends request the progress view is hidden and a fixed network-instability message
 * is toasted with the application context, leaving the existing list as it was.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.toolbox.ToastUtils;

class GetListenerErrorListener implements Response.ErrorListener {

    final GetListenerActivity activity;

    GetListenerErrorListener(GetListenerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.progressView.setVisibility(View.GONE);
        ToastUtils.showToastText(activity.getApplicationContext(), "当前网络不稳定，稍后再试");
    }
}
