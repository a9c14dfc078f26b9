package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.tortemex.discovery.toolbox.ToastUtils;

/**
 * 音频列表错误监听器
 */
class AudioListErrorListener implements Response.ErrorListener {
    /**
     * The activity.
     */
    final BatchDownloadActivity activity;

    /**
     * Instantiates a new audio list error listener.
     *
     * @param activity the activity
     */
    AudioListErrorListener(BatchDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showErrorToast(error);
        activity.handler.sendEmptyMessage(2);
        error.printStackTrace();
    }
}
