/*
 * On click, smoothly moves CarDownloadSingleActivity's list forward by one item position, and does
 * nothing while listView is still null.
 */
package com.tortemex.discovery.car;

import android.view.View;

class SingleDownloadScrollForwardListener implements View.OnClickListener {

    final CarDownloadSingleActivity activity;

    SingleDownloadScrollForwardListener(CarDownloadSingleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.listView != null) {
            activity.listView.smoothScrollByOffset(1);
        }
    }
}
