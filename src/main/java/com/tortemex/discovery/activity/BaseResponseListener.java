package com.tortemex.discovery.activity;

import com.android.volley.Response;

/**
 * 基础响应监听器
 */
class BaseResponseListener implements Response.Listener {
    /**
     * The activity.
     */
    final BaseActivity activity;

    /**
     * Instantiates a new base response listener.
     *
     * @param activity the activity
     */
    BaseResponseListener(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * On response.
     *
     * @param o the o
     */
    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }

    /**
     * Handles the response.
     *
     * @param response the response
     */
    public void handleResponse(String response) {

    }
}
