/*
 * Calls the owning activity's startCarPlay on every click, whichever view was tapped.
 */
package com.tortemex.discovery.car;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final CarBaseActivity baseActivity;

    BackClickListener(CarBaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        baseActivity.startCarPlay();
    }
}
