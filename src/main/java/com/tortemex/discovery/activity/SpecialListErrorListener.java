/*
 * Network error handler for the special list. Every error shows an error toast. For "more"
 * requests it also lowers page by one and ends the list's loading state.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.toolbox.ToastUtils;

class SpecialListErrorListener implements Response.ErrorListener {
    final SpecialActivity activity;
    final String requestType;

    SpecialListErrorListener(SpecialActivity activity, String requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (requestType.equals("more")) {
            // 请求超时或者其它异常
            activity.page--;
            activity.listView.finishLoading();
        }
        ToastUtils.showErrorToast(error);
    }
}
