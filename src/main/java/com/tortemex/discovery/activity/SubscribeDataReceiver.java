/*
 * Broadcast receiver that redraws the subscription list each time it fires, ignoring the intent's
 * contents; the null check skips broadcasts that arrive before the adapter exists.
 */
package com.tortemex.discovery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SubscribeDataReceiver extends BroadcastReceiver {

    final SubscribeActivity activity;

    SubscribeDataReceiver(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
