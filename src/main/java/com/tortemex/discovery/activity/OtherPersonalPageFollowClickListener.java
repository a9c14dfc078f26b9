/*
 * Follow-button handler for another user's profile. For a logged-in user the button label decides
 * the call: "已关注" sends followUser("2"); any other label reports the follow and sends
 * followUser("1"). A logged-out user is sent to login, with needsFollowRefresh set first.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.view.View;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.session.UserHelper;

class OtherPersonalPageFollowClickListener implements View.OnClickListener {

    final OtherPersonalPageActivity activity;

    OtherPersonalPageFollowClickListener(OtherPersonalPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (UserHelper.isLoggedIn()) {
            if (activity.followButton.getText().equals("已关注")) {
                activity.followUser("2");
            } else {
                StatReporter.reportFollowPresenter("他人主页");
                activity.followUser("1");
            }
        } else {
            activity.needsFollowRefresh = true;
            ActivityLauncher.openLogin((Context) activity);
        }
    }
}
