/*
 * Click handler for the feedback entry of MyCardAdapter: it reports a click event and opens the
 * feedback screen, casting the adapter context to Activity.
 */
package com.tortemex.discovery.adapter;

import android.app.Activity;
import android.view.View;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class FeedbackClickListener implements View.OnClickListener {
    final MyCardAdapter adapter;

    FeedbackClickListener(MyCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        StatReporter.onEvent("My_feedback_Click");
        ActivityLauncher.openFeedback((Activity) adapter.context);
    }
}
