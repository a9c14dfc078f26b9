/*
 * On a successful hot-play program list response, clears the loading indicator for that kind of
 * request and passes the raw body to the activity's parseResponse.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.android.volley.Response;

/**
 * The Class HotPlayProgramListResponseListener.
 */
class HotPlayProgramListResponseListener implements Response.Listener<String> {
    
    private final boolean loadMore;
    
    private final HotPlayProgramListActivity activity;
    
    HotPlayProgramListResponseListener (HotPlayProgramListActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }
    
    @Override
    public void onResponse(String response) {
        // Clearing first means the indicator goes away even if parseResponse throws.
        if(!loadMore){
            activity.progressView.setVisibility(View.GONE);
        } else {
            activity.listView.finishLoading();
        }
        
        activity.parseResponse(response);
    }//end onResponse
    
}//end HotPlayProgramListResponseListener
