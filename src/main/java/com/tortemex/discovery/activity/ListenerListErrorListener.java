/*
 * On a failed ranking-list request, stops the list's loading indicator, hides the progress view
 * and shows a network toast; the loaded rows and the page counter stay as they are.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.toolbox.ToastUtils;

class ListenerListErrorListener implements Response.ErrorListener {

    final GetListenerListActivity activity;

    ListenerListErrorListener(GetListenerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.listView.finishLoading();
        activity.progressView.setVisibility(View.GONE);
        ToastUtils.showToastText(activity.getApplicationContext(), "当前网络不稳定，稍后再试");
    }
}
