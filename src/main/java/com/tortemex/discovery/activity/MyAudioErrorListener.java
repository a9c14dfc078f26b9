/*
 * Volley error handler for the My Audio requests that shows the no-network toast for every error,
 * whatever its cause, using the application context.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.toolbox.ToastUtils;

/**
 * My audio error listener.
 */
class MyAudioErrorListener implements Response.ErrorListener {
    final MyAudioActivity activity;

    MyAudioErrorListener(MyAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ToastUtils.showNoNetworkToast(activity.getApplicationContext());
    }
}
