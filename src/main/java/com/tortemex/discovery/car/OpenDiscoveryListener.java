/*
 * Starts the CarDiscovery activity from the car main activity whenever the bound view is clicked,
 * with no extras.
 */
package com.tortemex.discovery.car;

import android.content.Intent;
import android.view.View;

class OpenDiscoveryListener implements View.OnClickListener {

    final CarMainActivity activity;

    OpenDiscoveryListener(CarMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startActivity(new Intent(activity, CarDiscovery.class));
    }
}
