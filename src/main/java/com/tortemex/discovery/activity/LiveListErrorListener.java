/*
 * Handles a failed live-list request by showing an error toast. For a "more" request it also
 * lowers page by one and ends the list's loading state.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.toolbox.ToastUtils;

class LiveListErrorListener implements Response.ErrorListener {
    final LiveListActivity activity;
    final String type;

    LiveListErrorListener(LiveListActivity activity, String str) {
        super();
        this.activity=activity;
        this.type = str;
    }

    public void onErrorResponse(VolleyError error) {
        if ("more".equals(type)) {
            activity.page--;
            activity.listView.finishLoading();
        }
        ToastUtils.showErrorToast(error);
    }
}
