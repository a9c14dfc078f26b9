/*
 * Click listener that asks the start activity to retry its load through retryLoad.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final StartActivity activity;

    RetryClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.retryLoad();
    }
}
