/*
 * Handles a failed profile-edit request from Volley by closing the upload dialog if it is still on
 * screen, then showing the default toast with the application context.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.toolbox.ToastUtils;

/**
 * Volley Error Listener
 */

class EditUserDataErrorListener implements Response.ErrorListener {

    final EditUserDataActivity activity;

    EditUserDataErrorListener(EditUserDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Checking both null and isShowing leaves a dialog alone if it was never created or is
        // already closed.
        if (activity.uploadDialog != null && activity.uploadDialog.isShowing()) {
            activity.uploadDialog.dismiss();
        }

        ToastUtils.showDefaultToast(activity.getApplicationContext());
    }
}
