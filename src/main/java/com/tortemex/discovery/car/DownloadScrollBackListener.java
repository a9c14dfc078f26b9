/*
 * On click, smoothly scrolls CarDownloadActivity's list back by one item position, and does
 * nothing while listView is null.
 */
package com.tortemex.discovery.car;

import android.view.View;

class DownloadScrollBackListener implements View.OnClickListener {

    final CarDownloadActivity activity;

    DownloadScrollBackListener(CarDownloadActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.listView != null) {
            activity.listView.smoothScrollByOffset(-1);
        }
    }
}
