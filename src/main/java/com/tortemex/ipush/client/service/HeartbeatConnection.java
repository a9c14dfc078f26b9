/*
 * One-shot connection used by EventService for an alarm. On connecting it casts the binder to the
 * PushBinder that PushService.onBind returns and runs one heartbeat. It then always unbinds itself
 * and stops the EventService, even when the cast or the heartbeat fails.
 */
package com.tortemex.ipush.client.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class HeartbeatConnection implements ServiceConnection {
    final EventService service;
    final Context      context;
    private PushBinder client;

    HeartbeatConnection(EventService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder binder) {
        try {
            client = (PushBinder) binder;
            client.heartbeat();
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

    /**
     * Nothing to release here, because the binding is already dropped right after the first
     * connection.
     */
    @Override
    public void onServiceDisconnected(ComponentName className) {
    }
}
