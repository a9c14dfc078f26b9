/*
 * Closes the friends screen on click by finishing the activity passed in.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class WeiBoFriendsBackClickListener implements View.OnClickListener {
    final GetWeiBoFriendsActivity activity;

    WeiBoFriendsBackClickListener(GetWeiBoFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
