/*
 * One-shot connection used by EventService after a notification is opened. Once PushService is
 * bound, it sends feedback for the message with reportType 1 through PushBinder.sendFeedback. It
 * then always unbinds itself and stops the EventService, even when the cast or the call fails.
 */
package com.tortemex.ipush.client.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.tortemex.ipush.client.model.MsgModel;

class NotificationConnection implements ServiceConnection {
    final EventService service;
    final MsgModel     model;
    final String       feedback;
    final Context      context;

    /**
     * Used only for the single call in onServiceConnected and not touched after unbinding.
     */
    private PushBinder binder;

    NotificationConnection(EventService service, MsgModel model, String feedback, Context context) {
        this.service = service;
        this.model = model;
        this.feedback = feedback;
        this.context = context;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder binder) {
        try {
            this.binder = (PushBinder) binder;
            this.binder.sendFeedback(model.getAppId(), model.getMsgId(), feedback, 1);
        } catch (Exception e) {
            Log.w("EventService", "ErrMsg : " + e.getMessage());
        } finally {
            try {
                context.unbindService(this);
            } catch (Exception e) {
                Log.w("EventService", "ErrMsg : " + e.getMessage());
            }
            service.stopSelf();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
    }
}
