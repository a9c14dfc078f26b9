/*
 * Opens the live list screen for the national category after reporting two click events. The
 * activity's recordInfo travels under "key_recordv", with the localized title and id "4" as
 * extras.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tortemex.discovery.R;
import com.tortemex.discovery.stat.StatReporter;

class LiveNationClickListener implements View.OnClickListener {
    final LiveActivity activity;

    LiveNationClickListener(LiveActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
        StatReporter.onEvent("Category_liveNation_Click");
        StatReporter.onEvent("broadcast_country");
        Intent intent = new Intent(activity, LiveListActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("key_recordv", activity.recordInfo);
        intent.putExtras(mBundle);
        intent.putExtra("title", activity.getResources().getString(R.string.live_national));
        intent.putExtra("id", "4");
        activity.startActivity(intent);
    }
}
