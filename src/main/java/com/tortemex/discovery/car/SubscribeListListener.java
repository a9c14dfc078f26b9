/*
 * Opens CarProgramListActivity with the boolean extra subscribe set to true and the my_subscribe
 * string as the title. DiscoveryItemClickListener opens the same screen, but with channel extras
 * instead.
 */
package com.tortemex.discovery.car;

import android.content.Intent;
import android.view.View;

import com.tortemex.discovery.R;

class SubscribeListListener implements View.OnClickListener {

    final CarMainActivity activity;

    SubscribeListListener(CarMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, CarProgramListActivity.class);
        intent.putExtra("subscribe", true);
        intent.putExtra("title", activity.getString(R.string.my_subscribe));
        activity.startActivity(intent);
    }
}
