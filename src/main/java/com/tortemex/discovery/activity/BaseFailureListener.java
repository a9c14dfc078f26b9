package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 基础网络链接失败监听器
 */
class BaseFailureListener implements Response.ErrorListener {
    /**
     * The activity.
     */
    final BaseActivity activity;

    /**
     * Instantiates a new base failure listener.
     *
     * @param activity the activity
     */
    BaseFailureListener(BaseActivity activity) {
        this.activity = activity;
    }


    /**
     * On error response.
     *
     * @param error the error
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
