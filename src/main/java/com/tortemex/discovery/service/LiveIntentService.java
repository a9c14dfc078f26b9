/*
 * Turns a push bundle that names a TV id into a stat request, handing the bundle and message id to
 * LiveInfoResponseListener; dispatchBundle shows a bundle as a push notification.
 */
package com.tortemex.discovery.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tortemex.discovery.notification.PushNotifier;
import com.tortemex.discovery.toolbox.ApiRequests;

public class LiveIntentService extends IntentService {
    
    public LiveIntentService() {
        super("AudioIntentService");
    }

    /**
     * Package-private so other classes in this package can show the notification through this
     * service's context.
     */
    final void dispatchBundle(Bundle bundle) {
    	PushNotifier.showPushNotification(this, bundle);
    }
    
    private void fetchAudioData(Bundle bundle, String tvId, int messageId) {
        
        ApiRequests.requestTvStat(
                new LiveInfoResponseListener(this, bundle, messageId),
                null,
                "AudioIntentService",
                tvId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String tvId = extras.getString("tvId");
            // Bundles without a tvId are dropped; a missing msg_id reads as 0.
            if (!TextUtils.isEmpty(tvId)) {
                int messageId = extras.getInt("msg_id");
                fetchAudioData(extras, tvId, messageId);
            }
        }
    }

}
