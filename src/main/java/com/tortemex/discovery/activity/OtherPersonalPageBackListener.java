/*
 * Click handler that finishes OtherPersonalPageActivity, closing the profile page.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class OtherPersonalPageBackListener implements View.OnClickListener {

    final OtherPersonalPageActivity activity;

    OtherPersonalPageBackListener(OtherPersonalPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
