/*
 * Volley error callback for MyProgramActivity requests: any failure shows the no-network toast
 * through the application context, with no retry and no state change.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.toolbox.ToastUtils;

class MyProgramErrorListener implements Response.ErrorListener {

    final MyProgramActivity activity;

    MyProgramErrorListener(MyProgramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ToastUtils.showNoNetworkToast(activity.getApplicationContext());
    }
}
