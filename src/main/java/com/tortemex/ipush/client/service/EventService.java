/*
 * Short-lived service that carries out one order per start and then stops. An alarm order, armed
 * by PushService.handleOrder, makes sure PushService is running and binds to it with a
 * HeartbeatConnection so a heartbeat is sent. A notification order carries a MsgModel under "NM";
 * it broadcasts that the notification was opened and binds with a NotificationConnection to send
 * feedback. The connection callback stops this service once it has run, and onStartCommand stops
 * it directly when no bind was made.
 */
package com.tortemex.ipush.client.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.tortemex.ipush.client.model.MsgModel;
import com.tortemex.ipush.client.util.AndroidHelper;
import com.tortemex.ipush.client.util.PushPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class EventService extends Service {

    /**
     * Set only when a bind was made; a non-null value is what keeps the finally block from
     * stopping the service before the callback runs.
     */
    private ServiceConnection connection = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (connection != null) {
            try {
                // The connection callbacks unbind themselves before stopping this service, so this
                // second unbind can throw; that is only logged.
                unbindService(connection);
            } catch (Throwable t) {
                Log.d("EventService", "W:" + t.getMessage());
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("EventService", "EventService : " + (intent == null ? "null" : intent.getStringExtra("OT")));
        try {
            PushService.State state = PushPreferences.getServiceState(EventService.this);
            if ((state != null && PushService.State.stopped.equals(state)) || intent == null) {
                return Service.START_NOT_STICKY;
            }
            String _ot = intent.getStringExtra("OT");
            if ("com.tortemex.ipush.client.EVENT_ORDER_TYPE_ALARM".equals(_ot)) {
                if (AndroidHelper.isNetworkAvailable(EventService.this)) {
                    if (state == null || !state.equals(PushService.State.stopped)) {
                        Intent serviceIntent = new Intent(EventService.this, PushService.class);
                        // Without BIND_AUTO_CREATE the bind below does not create PushService, so
                        // it is started here first when not running. The connection then arrives
                        // once the service exists.
                        if (!AndroidHelper.isServiceRunning(EventService.this)) {
                            Log.d("EventService", "PushService restarting ... ");
                            serviceIntent.putExtra("OT", "com.tortemex.ipush.client.SERVICE_ORDER_TYPE_START");
                            startService(serviceIntent);
                        }

                        connection = new HeartbeatConnection(this, EventService.this);
                        bindService(serviceIntent, connection, BIND_IMPORTANT);
                    }
                } else {
                    Log.d("EventService", "无可用网络用于心跳");
                }
            } else if ("com.tortemex.ipush.client.EVENT_ORDER_TYPE_NOTIFICATION".equals(_ot)) {
                Intent broadcastIntent = new Intent("com.tortemex.ipush.intent.NOTIFICATION_OPENED");
                broadcastIntent.setPackage(getPackageName());
                MsgModel msg = (MsgModel) intent.getSerializableExtra("NM");
                // The category is the message's app id and the package is this app, matching the
                // scheme of PushService.broadcastMessage.
                broadcastIntent.addCategory(msg.getAppId());
                broadcastIntent.putExtra("MsgId", "" + msg.getMsgId());
                broadcastIntent.putExtra("AppId", msg.getAppId());
                broadcastIntent.putExtra("Msg", msg.getJsonStr());
                sendBroadcast(broadcastIntent);

                Intent sendFeedbackIntent = new Intent(EventService.this, PushService.class);
                String feedback = null;
                try {
                    JSONObject json = new JSONObject(msg.getJsonStr());
                    // A body without "feedback" leaves it null, and the feedback is still sent,
                    // just with empty info.
                    feedback = json.getString("feedback");
                } catch (JSONException e) {
                    Log.e("EventService", "ErrMsg : " + e.getMessage());
                }

                connection = new NotificationConnection(this, msg, feedback, EventService.this);
                bindService(sendFeedbackIntent, connection, BIND_AUTO_CREATE | BIND_IMPORTANT);
            }
        } catch (Throwable t) {
            Log.e("EventService", "ErrMsg : " + t.getMessage());
            return Service.START_NOT_STICKY;
        } finally {
            // Runs on every path, including the early returns. A bind made here stops the service
            // from its callback instead, once the bound PushService has been reached.
            if (connection == null) stopSelf();
        }
        return Service.START_NOT_STICKY;
    }

}
