/*
 * Network error handler for the special request of BatchDownloadActivity. It shows an error toast
 * and posts message 2, so BatchDownloadHandler treats it like a failed parse and reloads the list.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.tortemex.discovery.toolbox.ToastUtils;

/**
 * 专辑错误监听器
 */
class SpecialErrorListener implements Response.ErrorListener {
    /**
     * The activity.
     */
    final BatchDownloadActivity activity;

    /**
     * Instantiates a new special error listener.
     *
     * @param activity the activity
     */
    SpecialErrorListener(BatchDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showErrorToast(error);
        activity.handler.sendEmptyMessage(2);
        error.printStackTrace();
    }
}
