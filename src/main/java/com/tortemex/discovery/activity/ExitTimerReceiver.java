/*
 * Refreshes the exit-timer list whenever the registered broadcast arrives. The intent's contents
 * are ignored, because the adapter rereads the countdown state on each bind.
 */
package com.tortemex.discovery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到广播时刷新定时列表
 */
class ExitTimerReceiver extends BroadcastReceiver {

    final ExitTimerActivity activity;

    ExitTimerReceiver(ExitTimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.timerAdapter.notifyDataSetChanged();
    }
}
