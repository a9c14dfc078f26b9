package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 基础错误监听器实现
 */
class BaseErrorListener implements Response.ErrorListener {
    /**
     * The activity.
     */
    final BaseActivity activity;

    /**
     * Instantiates a new base error listener.
     *
     * @param activity the activity
     */
    BaseErrorListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
