/*
 * Requests the user's like count for the stored time in the background, with
 * MessageCountResponseListener handling the reply.
 */
package com.tortemex.discovery.service;

import android.app.IntentService;
import android.content.Intent;

import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.TimeUtils;

public class GetMyMessageService extends IntentService {
    
    public GetMyMessageService(String name) {
        super(name);
    }
    
    public GetMyMessageService() {
        super("GetMyMessageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The stored time is sent as a decimal string, and no error listener is passed.
        String currentTime = String.valueOf(TimeUtils.getStoredTime());
        ApiRequests.requestUserLikeCount(new MessageCountResponseListener(this), null, "GetMyMessageService", currentTime, "1");
    }

}
