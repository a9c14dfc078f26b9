/*
 * Broadcast receiver that wakes PushService. A connectivity change with a usable active network
 * sends it a restart order, and the device being unlocked sends it a start order, both under the
 * "OT" extra that PushService.onStartCommand reads. Nothing is done while the stored service state
 * is stopped. Any failure, such as a null intent reaching getAction, is only logged.
 */
package com.tortemex.ipush.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.tortemex.ipush.client.service.PushService;
import com.tortemex.ipush.client.util.PushPreferences;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("PushReceiver", "PushReceiver : " + (intent == null ? "null" : intent.getAction()));
        PushService.State state = PushPreferences.getServiceState(context);
        if (state != null && PushService.State.stopped.equals(state)) {
            return;
        }
        try {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    Log.d("PushReceiver", "当前网络名称：" + info.getTypeName());
                    Intent serviceIntent = new Intent(context, PushService.class);
                    // A restart order makes PushService close any existing DataClientThread and
                    // open a new one even while its state is running, whereas a plain start order
                    // is ignored while running.
                    serviceIntent.putExtra("OT", "com.tortemex.ipush.client.SERVICE_ORDER_TYPE_RESTART");
                    context.startService(serviceIntent);
                } else {
                    Log.d("PushReceiver", "没有可用网络");
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                Intent serviceIntent = new Intent(context, PushService.class);
                serviceIntent.putExtra("OT", "com.tortemex.ipush.client.SERVICE_ORDER_TYPE_START");
                context.startService(serviceIntent);
            }
        } catch (Throwable t) {
            Log.e("PushReceiver", "ErrMsg : " + t.getMessage());
        }
    }

}
