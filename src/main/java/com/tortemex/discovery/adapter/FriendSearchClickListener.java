/*
 * Click handler for the friend search entry. For a logged-in user it marks the current friend
 * count as seen, refreshes the card, reports two events and opens the openGetListener screen;
 * anyone else goes to login.
 */
package com.tortemex.discovery.adapter;

import android.app.Activity;
import android.view.View;

import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.PrefsManager;

class FriendSearchClickListener implements View.OnClickListener {
    final MyCardAdapter adapter;

    FriendSearchClickListener(MyCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (UserHelper.isLoggedIn()) {
            // Copying familiarfriendsnumnew into familiarfriendsnum makes their difference zero,
            // so MyCardAdapter.getView hides the badge after the refresh; for example, new 7 and
            // seen 4 shows 3 before the click and nothing after.
            int newNum = PrefsManager.getInstance().getInt("familiarfriendsnumnew");
            PrefsManager.getInstance().putInt("familiarfriendsnum", newNum);
            adapter.notifyDataSetChanged();
            StatReporter.onEvent("M_findFriend");
            StatReporter.onEvent("My_friendSearh_Click");
            ActivityLauncher.openGetListener((Activity) adapter.context);
        } else {
            ActivityLauncher.loginIfNeeded(adapter.context);
        }
    }
}
