/*
 * Volley error listener for the second category request. It passes the error to
 * ToastUtils.showErrorToast and changes nothing else on screen.
 */
package com.tortemex.discovery.activity;

import com.android.volley.VolleyError;
import com.tortemex.discovery.toolbox.ToastUtils;

class SecondCategoryErrorListener implements com.android.volley.Response.ErrorListener {
    final CategorySecondActivity activity;

    SecondCategoryErrorListener(CategorySecondActivity categorysecondactivity) {
        activity = categorysecondactivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        ToastUtils.showErrorToast(volleyerror);
    }
}
