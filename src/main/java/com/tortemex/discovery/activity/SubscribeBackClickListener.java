/*
 * Back button handler that closes SubscribeActivity by calling its finish method.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class SubscribeBackClickListener implements View.OnClickListener {

    final SubscribeActivity activity;

    SubscribeBackClickListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
