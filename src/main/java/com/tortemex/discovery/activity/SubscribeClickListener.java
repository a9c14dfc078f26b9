/*
 * Opens SubscribeActivity for the viewed user after reporting a statistics event, passing from as
 * 1 and the target user id as userId.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.tortemex.discovery.stat.StatReporter;

class SubscribeClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        StatReporter.onEvent("Oth_subscribe");

        Intent i = new Intent(activity, SubscribeActivity.class);
        i.putExtra("from", 1);
        i.putExtra("userId", activity.targetUserId);
        activity.startActivity(i);
    }

    final OtherPersonalPageActivity activity;

    /*package*/ SubscribeClickListener(@NonNull OtherPersonalPageActivity activity) {
        this.activity = activity;
    }
}
