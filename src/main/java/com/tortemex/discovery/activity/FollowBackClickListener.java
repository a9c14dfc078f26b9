/*
 * Closes the follow list screen by finishing its activity when the back view is clicked.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class FollowBackClickListener implements View.OnClickListener {

    final FollowActivity activity;

    FollowBackClickListener(FollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
