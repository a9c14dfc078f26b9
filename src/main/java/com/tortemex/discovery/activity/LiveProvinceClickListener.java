/*
 * Reports two province click events and opens LiveListCityActivity, passing the activity's
 * recordInfo under "key_recordv". Unlike the nation and network handlers, it sends no title or id
 * extras.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tortemex.discovery.stat.StatReporter;

class LiveProvinceClickListener implements View.OnClickListener {
    final LiveActivity activity;

    LiveProvinceClickListener(LiveActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
        StatReporter.onEvent(
                "Category_liveProvince_Click");
        StatReporter.onEvent("broadcast_province");

        Intent intent = new Intent(activity,
                LiveListCityActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("key_recordv", activity.recordInfo);
        intent.putExtras(mBundle);
        activity.startActivity(intent);
    }
}
