/*
 * Volley error listener for the third category request. It shows the error through
 * ToastUtils.showErrorToast and hides the activity's progress view.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.tortemex.discovery.toolbox.ToastUtils;

class ThirdCategoryErrorListener implements com.android.volley.Response.ErrorListener {
    final CategoryThirdActivity activity;

    ThirdCategoryErrorListener(CategoryThirdActivity categorythirdactivity) {
        activity = categorythirdactivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        ToastUtils.showErrorToast(volleyerror);
        activity.progressView.setVisibility(View.GONE);
    }
}
