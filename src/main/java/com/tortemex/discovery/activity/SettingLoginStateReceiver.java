/*
 * Broadcast receiver that refreshes SettingActivity's login state when the intent carries a true
 * login or logout extra.
 */
package com.tortemex.discovery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SettingLoginStateReceiver extends BroadcastReceiver {
    final SettingActivity activity;

    SettingLoginStateReceiver(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("login", false)) {
            activity.refreshLoginState();
        }

        // The two checks are independent, so an intent with both extras set to true refreshes
        // twice.
        if (intent.getBooleanExtra("logout", false)) {
            activity.refreshLoginState();
        }
    }
}
