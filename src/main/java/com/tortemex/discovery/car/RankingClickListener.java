/*
 * Opens CarProgramListActivity with the paihang extra set to true, which puts it in ranking mode,
 * loading label posts for a fixed category.
 */
package com.tortemex.discovery.car;

import android.content.Intent;
import android.view.View;

class RankingClickListener implements View.OnClickListener {

    final CarMainActivity mainActivity;

    RankingClickListener(CarMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mainActivity, CarProgramListActivity.class);
        intent.putExtra("paihang", true);
        mainActivity.startActivity(intent);
    }
}
