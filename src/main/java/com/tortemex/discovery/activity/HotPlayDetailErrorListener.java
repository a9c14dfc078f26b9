/*
 * On a failed hot-play detail request, shows an error toast and asks the activity to roll back the
 * page tied to this request's id.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.toolbox.ToastUtils;

/**
 * The Class HotPlayDetailErrorListener.
 */
class HotPlayDetailErrorListener implements Response.ErrorListener {
    
    /**
     * Tells the activity which request failed, so it can roll back the matching page.
     */
    private final String requestId;
    
    private final HotPlayDetailActivity activity;
    
    HotPlayDetailErrorListener(HotPlayDetailActivity activity, String requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showErrorToast(error);
        activity.rollbackPage(requestId);
    }//end onErrorResponse
}//end HotPlayDetailErrorListener
