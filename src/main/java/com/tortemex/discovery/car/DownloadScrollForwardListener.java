/*
 * On click, smoothly scrolls CarDownloadActivity's list forward by one item position, and does
 * nothing while listView is null.
 */
package com.tortemex.discovery.car;

import android.view.View;

class DownloadScrollForwardListener implements View.OnClickListener {

    final CarDownloadActivity activity;

    DownloadScrollForwardListener(CarDownloadActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.listView != null) {
            activity.listView.smoothScrollByOffset(1);
        }
    }
}
