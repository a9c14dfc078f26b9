/*
 * Opens the tapped user's personal page through ActivityLauncher, using the adapter's activity as
 * context and the user captured when the row was bound.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.User;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class FollowUserClickListener implements View.OnClickListener {

    final FollowUserAdapter adapter;
    final User user;

    FollowUserClickListener(FollowUserAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        ActivityLauncher.openOtherPersonalPage(adapter.activity, user.getUserId());
    }
}
