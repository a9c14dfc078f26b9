/*
 * Click handler for the message entry: it reports a click event, opens the message screen from the
 * adapter context cast to Activity, then refreshes the card.
 */
package com.tortemex.discovery.adapter;

import android.app.Activity;
import android.view.View;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class MessageClickListener implements View.OnClickListener {
    final MyCardAdapter adapter;

    MessageClickListener(MyCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        StatReporter.onEvent("My_message_Click");
        ActivityLauncher.openMessage((Activity) adapter.context);
        // The refresh re-reads messageCount without resetting it, so the badge remains until
        // resetMessageCount is called.
        adapter.notifyDataSetChanged();
    }
}
