/*
 * On click, opens CarSingleListActivity with the boolean extra lishi set to true and the
 * history_subscribe string resource as the title extra. The title is resolved here, so the target
 * receives finished text.
 */
package com.tortemex.discovery.car;

import android.content.Intent;
import android.view.View;

import com.tortemex.discovery.R;

class HistoryListListener implements View.OnClickListener {

    final CarMainActivity activity;

    HistoryListListener(CarMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, CarSingleListActivity.class);
        intent.putExtra("lishi", true);
        intent.putExtra("title", activity.getString(R.string.history_subscribe));
        activity.startActivity(intent);
    }
}
