/*
 * Edit toggle for the subscription screen: it sets SubscribeActivity's edit mode to the opposite
 * of the adapter's selectable state, and does nothing before the adapter exists.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class SubscribeSwitchClickListener implements View.OnClickListener{

    final SubscribeActivity activity;

    SubscribeSwitchClickListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.adapter != null) {
            if (activity.adapter.isSelectable()) {
                activity.setEditMode(false);
            } else {
                activity.setEditMode(true);
            }
        }
    }
}
