/*
 * Click handler for the vehicle entry: it reports a click event and opens an in-app web view
 * titled with the vehicle_conn string, loading a fixed page with both trailing flags false.
 */
package com.tortemex.discovery.adapter;

import android.app.Activity;
import android.view.View;

import com.tortemex.discovery.R;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class VehicleClickListener implements View.OnClickListener {
    final MyCardAdapter adapter;

    VehicleClickListener(MyCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        StatReporter.onEvent("My_vehicle_Click");
        // The title is read from the same context that is cast to Activity, so that context must
        // be non-null.
        ActivityLauncher.openWebView((Activity) adapter.context, adapter.context
                .getString(R.string.vehicle_conn), "http://fm.example/fm/read/fmd/web/carLink_201.html", false, false);

    }
}
