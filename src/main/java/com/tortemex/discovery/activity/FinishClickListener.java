/*
 * Click handler that closes the listen-history activity by calling its finish().
 */
package com.tortemex.discovery.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ListenHistoryActivity activity;

    FinishClickListener(ListenHistoryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
