/*
 * Long-running service that owns the push connection. onStartCommand reads the stored state and an
 * "OT" order. handleOrder arms the repeating heartbeat alarm and starts or restarts a
 * DataClientThread. That thread calls back into handlePacket, which routes each message by type to
 * a notification, an app broadcast or configuration. The in-memory state and client fields are
 * shared with DataClientThread and PushBinder, which set paused and clear client when a connection
 * fails, so the next heartbeat starts a new one.
 */
package com.tortemex.ipush.client.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.tortemex.ipush.client.model.MsgModel;
import com.tortemex.ipush.client.util.PushPreferences;
import com.tortemex.ipush.protocol.packet.MessagePacket;

public class PushService extends Service {

    public enum State {
        init(0), running(1), stopped(2), paused(3);

        private int value = 0;

        private State(int value) {
            this.value = value;
        }

        /**
         * Maps a stored int back to its constant. Any value outside 0 to 3 gives null, which
         * onStartCommand treats as init.
         */
        public static State getInstance(int value) {
            State state = null;
            switch (value) {
            case 0:
                state = init;
                break;
            case 1:
                state = running;
                break;
            case 2:
                state = stopped;
                break;
            case 3:
                state = paused;
                break;
            }
            return state;
        }

        public int intValue() {
            return this.value;
        }
    }

    /**
     * Passed to every DataClient as the ports to connect on.
     */
    protected static final int[] ports = new int[] { 80, 8888 };

    /**
     * In-memory state, separate from the one stored through PushPreferences. It is init after
     * onCreate, running once a client thread is started, and paused after onDestroy or a failed
     * connection.
     */
    protected State state;
    protected DataClientThread client;

    private PushBinder binder = new PushBinder(this, this);

    private void startClient() {
        // Marked running before the thread starts, so from here on onStartCommand ignores plain
        // start orders.
        state = State.running;
        client = new DataClientThread(this);
        client.start();
    }

    public void broadcastMessage(MsgModel model) {
        try {
            Log.d("PushService", "Receive a message.");
            Intent intent = new Intent("com.tortemex.ipush.intent.ACTION_MESSAGE_RECEIVED");
            intent.setPackage(getPackageName());
            intent.addCategory(model.getAppId());
            intent.putExtra("MsgId", "" + model.getMsgId());
            intent.putExtra("AppId", model.getAppId());
            intent.putExtra("Msg", model.getJsonStr());
            this.sendBroadcast(intent);
        } catch (Throwable t) {
            Log.w("PushService", "ErrMsg : " + t.getMessage());
        }
    }

    public void handlePacket(MessagePacket packet) {
        try {
            MsgModel msgModel = new MsgModel(packet);

            // MsgModel keeps "1" for unknown packet types, so those are shown as notifications
            // too. Any failure, such as a malformed body, drops just this message.
            if ("1".equals(msgModel.getType())) {
                PushPreferences.notifyMessage(PushService.this, msgModel);
            } else if ("2".equals(msgModel.getType())) {
                broadcastMessage(msgModel);
            } else if ("3".equals(msgModel.getType())) {
                handleConfigure(msgModel);
            }
        } catch (Throwable t) {
            Log.w("PushService", "ErrMsg : " + t.getMessage());
        }
    }

    public void handleOrder(String _ot) {
        try {
            Intent intent = new Intent(PushService.this, EventService.class);
            intent.putExtra("OT", "com.tortemex.ipush.client.EVENT_ORDER_TYPE_ALARM");
            // Request code 0 with the same intent yields the same PendingIntent each time, so
            // setRepeating replaces the earlier alarm rather than adding another. The first fire
            // is 5 s from now, then every getHeartBeatTime minutes; for example, 5 gives 5 * 1000
            // * 60 = 300000 ms.
            PendingIntent pendingIntent = PendingIntent.getService(PushService.this, 0, intent, 0);
            AlarmManager alarm = (AlarmManager) PushService.this.getSystemService(Context.ALARM_SERVICE);
            alarm.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 5 * 1000, PushPreferences
                    .getHeartBeatTime(PushService.this) * 1000 * 60L, pendingIntent);
        } catch (Throwable t) {
            Log.e("PushService", "ErrMsg : " + t.getMessage());
        }

        // Only these two orders touch the client, and any other order string just re-arms the
        // alarm. A start order does not close an existing client, while a restart closes it first.
        if ("com.tortemex.ipush.client.SERVICE_ORDER_TYPE_START".equals(_ot)) {
            startClient();
        } else if ("com.tortemex.ipush.client.SERVICE_ORDER_TYPE_RESTART".equals(_ot)) {
            if (client != null) {
                client.closeClient();
                client = null;
            }
            startClient();
        }
    }

    public void handleConfigure(MsgModel msgModel) {
        Log.i("PushService", "Receive a configure.");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        state = State.init;
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            state = State.paused;
            if (this.client != null) {
                this.client.closeClient();
                this.client = null;
            }
            Log.d("PushService", "PushService onDestroy");
        } catch (Throwable t) {
            Log.w("PushService", "ErrMsg : " + t.getMessage());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            super.onStartCommand(intent, flags, startId);
            // This local shadows the field: it is the stored state, while this.state below is the
            // in-memory one.
            State state = PushPreferences.getServiceState(PushService.this);
            if (state == null) {
                state = State.init;
            }
            if (state.equals(State.stopped)) {
                stopSelf();
                return Service.START_NOT_STICKY;
            }

            String _ot = "com.tortemex.ipush.client.SERVICE_ORDER_TYPE_START";
            // A null intent, which the system passes when restarting a sticky service, is treated
            // as a start order.
            if (intent != null) {
                _ot = intent.getStringExtra("OT");
                Log.d("PushService", "PushService onStartCommand : " + _ot);
            } else {
                Log.d("PushService", "onStartCommand intent is null. restarting...");
            }

            if (!this.state.equals(State.running) || "com.tortemex.ipush.client.SERVICE_ORDER_TYPE_RESTART".equals(_ot)) {
                handleOrder(_ot);
            }
        } catch (Throwable t) {
            Log.w("PushService", "ErrMsg : " + t.getMessage());
        }
        // Sticky even after an error, so the system recreates the service if it is killed.
        return Service.START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true asks the system to call onRebind on later binds instead of onBind.
        return true;
    }

}
