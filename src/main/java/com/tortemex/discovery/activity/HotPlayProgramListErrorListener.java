/*
 * On a failed hot-play program list request, clears the loading indicator that request showed and
 * passes the error to the activity's logError.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The Class HotPlayProgramListErrorListener.
 */
class HotPlayProgramListErrorListener implements Response.ErrorListener {
    
    private final boolean loadMore;
    
    private final HotPlayProgramListActivity activity;
    
    HotPlayProgramListErrorListener(HotPlayProgramListActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        // loadMore picks the indicator: a first load hides progressView, and a load-more ends the
        // list view's loading state.
        if(!loadMore){
            activity.progressView.setVisibility(View.GONE);
        } else {
            activity.listView.finishLoading();
        }
        
        activity.logError(error);
    }
}//end HotPlayProgramListErrorListener
