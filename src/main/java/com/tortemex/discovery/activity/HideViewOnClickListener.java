/*
 * Clicking sets the activity's popup layout to GONE, so the popup disappears; repeated clicks
 * leave it hidden.
 */
package com.tortemex.discovery.activity;

import android.support.annotation.NonNull;
import android.view.View;

class HideViewOnClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        activity.popupLayout.setVisibility(View.GONE);
    }

    final OtherPersonalPageActivity activity;

    /*package*/ HideViewOnClickListener(@NonNull OtherPersonalPageActivity activity) {
        this.activity = activity;
    }
}
