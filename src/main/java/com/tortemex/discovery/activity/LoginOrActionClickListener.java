/*
 * Click handler that sends logged-out users to LoginActivity with request code 1 and, for
 * logged-in users, calls the activity's getPlayerPlayList.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.view.View;

import com.tortemex.discovery.session.UserHelper;

class LoginOrActionClickListener implements View.OnClickListener {
    final ImageTextAndAudioActivity activity;

    LoginOrActionClickListener(ImageTextAndAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!UserHelper.isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(this.activity, LoginActivity.class);
            // Request code 1 is what the activity's onActivityResult receives when this login
            // screen returns.
            this.activity.startActivityForResult(intent, 1);
            return;
        }
        this.activity.getPlayerPlayList();
    }
}
