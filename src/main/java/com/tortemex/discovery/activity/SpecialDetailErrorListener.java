/*
 * Network error handler for special-detail requests. Every error shows an error toast. For "more"
 * requests it also steps pageNumber back by one and ends the list's loading state.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.toolbox.ToastUtils;

class SpecialDetailErrorListener implements Response.ErrorListener {
    final SpecialDetailActivity activity;
    final String requestType;

    SpecialDetailErrorListener(SpecialDetailActivity activity, String requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (requestType.equals("more")) {
            // 请求超时或者其它异常
            activity.pageNumber--;
            activity.listView.finishLoading();
        }
        ToastUtils.showErrorToast(error);
    }
}
