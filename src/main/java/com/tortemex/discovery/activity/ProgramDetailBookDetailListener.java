/*
 * Handles the book detail HTTP response. A non-empty body that parses, has a success code and has
 * non-null data is stored in the activity's cachedResponses under currentType and then displayed
 * through showBookList. Empty, unparsable or failed responses are dropped silently and leave the
 * screen unchanged.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

class ProgramDetailBookDetailListener implements Response.Listener<String> {
	final ProgramDetailBookActivity activity;

	ProgramDetailBookDetailListener(ProgramDetailBookActivity a) {
		
		activity = a;
	}
	
    @Override
    public void onResponse(String responseString) {
        handleBookDetailResponse(responseString);
    }

    public void handleBookDetailResponse(String responseString) {
        if (!TextUtils.isEmpty(responseString)) {
            FMHttpResponse response = ApiRequests.parseResponse(responseString);
            if (response != null) {
                if (ApiRequests.isSuccessCode(response.getCode()) && response.getData() != null) {
                    
                    // The data is stored under the type current at the moment the response
                    // arrives, before it is displayed.
                    activity.cachedResponses.put(activity.currentType, response.getData());
                    activity.showBookList(response.getData());
                }
            }
        }

    }
	
}
