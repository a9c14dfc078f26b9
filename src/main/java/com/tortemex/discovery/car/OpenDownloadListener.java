/*
 * Starts CarDownloadActivity from the car main activity whenever the bound view is clicked, with
 * no extras in the intent.
 */
package com.tortemex.discovery.car;

import android.content.Intent;
import android.view.View;

class OpenDownloadListener implements View.OnClickListener {

    final CarMainActivity activity;

    OpenDownloadListener(CarMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startActivity(new Intent(activity, CarDownloadActivity.class));
    }
}
