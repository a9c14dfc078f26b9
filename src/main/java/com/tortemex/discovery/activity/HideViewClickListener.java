/*
 * Hides the activity's popup layout on click by setting it GONE; clicking while it is already
 * hidden changes nothing.
 */
package com.tortemex.discovery.activity;

import android.support.annotation.NonNull;
import android.view.View;

class HideViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        activity.popupLayout.setVisibility(View.GONE);
    }

    final OtherPersonalPageActivity activity;

    /*package*/ HideViewClickListener(@NonNull OtherPersonalPageActivity activity) {
        this.activity = activity;
    }
}
