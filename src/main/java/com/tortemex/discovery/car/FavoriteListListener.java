/*
 * On click, opens CarSingleListActivity with the boolean extra xihuan set to true and the
 * favorite_subscribe string resource as the title extra. The title is resolved here, so the target
 * receives finished text.
 */
package com.tortemex.discovery.car;

import android.content.Intent;
import android.view.View;

import com.tortemex.discovery.R;

class FavoriteListListener implements View.OnClickListener {

    final CarMainActivity activity;

    FavoriteListListener(CarMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, CarSingleListActivity.class);
        intent.putExtra("xihuan", true);
        intent.putExtra("title", activity.getString(R.string.favorite_subscribe));
        activity.startActivity(intent);
    }
}
