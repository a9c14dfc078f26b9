/*
 * On click, smoothly moves CarDownloadSingleActivity's list back by one item position, and does
 * nothing while listView is still null.
 */
package com.tortemex.discovery.car;

import android.view.View;

class SingleDownloadScrollBackListener implements View.OnClickListener {

    final CarDownloadSingleActivity activity;

    SingleDownloadScrollBackListener(CarDownloadSingleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.listView != null) {
            activity.listView.smoothScrollByOffset(-1);
        }
    }

}
