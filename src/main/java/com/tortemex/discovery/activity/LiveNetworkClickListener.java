/*
 * Opens the live list screen for the network category after reporting two click events. The
 * activity's recordInfo travels under "key_recordv", with the localized title and id "6" as
 * extras.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tortemex.discovery.R;
import com.tortemex.discovery.stat.StatReporter;

class LiveNetworkClickListener implements View.OnClickListener {
    final LiveActivity activity;

    LiveNetworkClickListener(LiveActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        StatReporter.onEvent("Category_liveNetwork_Click");
        StatReporter.onEvent("broadcast_network");
        Intent intent = new Intent(activity,
                LiveListActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("key_recordv", activity.recordInfo);
        intent.putExtras(mBundle);
        intent.putExtra("title", activity.getResources().getString(R.string.live_network));
        intent.putExtra("id", "6");
        activity.startActivity(intent);
    }
}
