/*
 * Click handler for the following entry. A logged-in user gets two statistics events and the
 * follow list for their own user id, with a fixed title and empty-list message. Anyone else is
 * sent to the login flow.
 */
package com.tortemex.discovery.adapter;

import android.app.Activity;
import android.view.View;

import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class FollowingClickListener implements View.OnClickListener {
    final MyCardAdapter adapter;

    FollowingClickListener(MyCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (UserHelper.isLoggedIn()) {
            StatReporter.onEvent("M_followed");
            StatReporter.onEvent("My_following_Click");
            ActivityLauncher.openFollow((Activity) adapter.context, UserHelper.getUserId(),
                    "我的关注", "您还没有关注任何人");
        } else {
            {
                // No event is reported for clicks while logged out.
                ActivityLauncher.loginIfNeeded(adapter.context);
            }
        }
    }
}
