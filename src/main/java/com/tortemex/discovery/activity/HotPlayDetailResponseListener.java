/*
 * Checks a hot-play detail response and passes its data, as a string, to the activity's
 * handleResponse along with the request id. An empty body, an unparsable body, a non-success code
 * or missing data each rolls back the page for that request id instead. Without an exception, each
 * response leads to exactly one of these two activity calls.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

/**
 * The Class HotPlayDetailResponseListener.
 */
class HotPlayDetailResponseListener implements Response.Listener<String> {
    
    private final String requestId;
    
    private final HotPlayDetailActivity activity;
    
    HotPlayDetailResponseListener (HotPlayDetailActivity activity, String requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }
    
    @Override
    public void onResponse(String response) {
        
        if (TextUtils.isEmpty(response)) {
            activity.rollbackPage(requestId);
            return;
        }
        
        FMHttpResponse remoteData = ApiRequests.parseResponse(response);
        if (remoteData == null) {
            activity.rollbackPage(requestId);
            return;
        }
        
        if(!ApiRequests.isSuccessCode(remoteData.getCode()) || remoteData.getData() == null){
            activity.rollbackPage(requestId);
            return;
        }
        
        // The data object is turned into a string here, so handleResponse receives text rather
        // than the parsed object.
        activity.handleResponse(remoteData.getData().toString(), requestId);
    }//end onResponse
}//end HotPlayDetailResponseListener
