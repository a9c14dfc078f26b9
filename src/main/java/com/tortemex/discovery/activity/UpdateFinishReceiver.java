/*
 * Receiver that redraws the special program list when an "update_finish" broadcast with an "_id"
 * extra arrives. A missing "_id" defaults to -1, and such broadcasts are ignored.
 */
package com.tortemex.discovery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 更新完成时通知特别专辑列表更新
class UpdateFinishReceiver extends BroadcastReceiver {
    final SpecialProgramActivity activity;

    UpdateFinishReceiver(SpecialProgramActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        long id = intent.getLongExtra("_id", -1);
        // Only the adapter is notified; the activity's program list is not reloaded.
        if (action.equals("update_finish") && id != -1) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
