/*
 * Click handler for the upload entry: a logged-in user gets a click event and their own audio
 * screen, while anyone else goes to the login flow with no event reported.
 */
package com.tortemex.discovery.adapter;

import android.app.Activity;
import android.view.View;

import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class UploadClickListener implements View.OnClickListener {
    final MyCardAdapter adapter;

    UploadClickListener(MyCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (UserHelper.isLoggedIn()) {
            StatReporter.onEvent("My_upload_Click");
            // The cast requires the adapter to have been built from an Activity.
            ActivityLauncher.openMyAudio((Activity) adapter.context);
        } else {
            ActivityLauncher.loginIfNeeded(adapter.context);
        }
    }
}
