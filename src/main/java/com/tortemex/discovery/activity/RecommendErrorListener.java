/*
 * On a failed recommend request, undoes a load-more's page step, still refreshes the active
 * playlist, logs the error and shows an error toast.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.toolbox.ToastUtils;

class RecommendErrorListener implements Response.ErrorListener {

    final RecommendActivity activity;

    RecommendErrorListener(RecommendActivity recommendActivity) {
        this.activity = recommendActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Only in "more" mode is page stepped back by one; other load modes leave it unchanged.
        if (this.activity.loadMode.equals("more")) {
            this.activity.page = this.activity.page - 1;
        }
        this.activity.getActivePlayList();
        volleyError.printStackTrace();
        ToastUtils.showErrorToast(volleyError);
    }
}
