/*
 * Volley error listener for settings requests. It shows the app's default toast through the
 * application instance and prints the error's stack trace.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.toolbox.ToastUtils;

class SettingErrorListener implements Response.ErrorListener {
    final SettingActivity activity;

    SettingErrorListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showDefaultToast(FMApplication.getInstance());
        error.printStackTrace();
    }
}
