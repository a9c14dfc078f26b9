/*
 * Volley error callback for the list request that ends the list view's loading state and shows the
 * error through ToastUtils.
 */
package com.tortemex.discovery.activity;

import com.android.volley.VolleyError;
import com.tortemex.discovery.toolbox.ToastUtils;

class TwyErrorListener implements com.android.volley.Response.ErrorListener {

    final TwyListActivity activity;

    TwyErrorListener(TwyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.listView.finishLoading();
        ToastUtils.showErrorToast(error);
    }
}
