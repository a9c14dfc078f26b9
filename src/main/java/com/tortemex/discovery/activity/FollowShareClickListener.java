/*
 * Click handler on the follow screen that opens the get-listener screen through ActivityLauncher,
 * passing the follow activity as the starting context.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.toolbox.ActivityLauncher;

class FollowShareClickListener implements View.OnClickListener {

    final FollowActivity activity;

    FollowShareClickListener(FollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityLauncher.openGetListener(activity);
    }
}
