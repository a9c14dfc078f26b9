package com.tortemex.discovery.toolbox;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.application.FMApplication;

final class ErrorToastListener implements Response.ErrorListener {
    /**
     * Callback method that an error has been occurred with the provided error code and optional
     * user-readable message.
     */
    @Override
    public void onErrorResponse(final VolleyError error) {
        // Every error type, not only NoConnectionError, shows the no-network toast.
        ToastUtils.showNoNetworkToast(FMApplication.getInstance());
    }
}
