/*
 * Click handler that logs an Oth_follower event and opens the list of users the viewed user
 * follows. It passes the title "<name>的关注" and an empty-list message built from the same name.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class OtherPersonalPageFollowersClickListener implements View.OnClickListener {

    final OtherPersonalPageActivity activity;
    final String name;

    OtherPersonalPageFollowersClickListener(OtherPersonalPageActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        StatReporter.onEvent("Oth_follower");
        ActivityLauncher.openFollow(activity, activity.targetUserId, name + "的关注", name + "还没有关注任何人");
    }
}
