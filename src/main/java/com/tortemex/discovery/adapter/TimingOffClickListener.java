/*
 * Click handler for the timing entry of MyCardAdapter: it reports a click event and opens the exit
 * timer screen, casting the adapter context to Activity.
 */
package com.tortemex.discovery.adapter;

import android.app.Activity;
import android.view.View;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class TimingOffClickListener implements View.OnClickListener {
    final MyCardAdapter adapter;

    TimingOffClickListener(MyCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        StatReporter.onEvent("My_timingTurnoff_Click");
        ActivityLauncher.openExitTimer((Activity) adapter.context);
    }
}
