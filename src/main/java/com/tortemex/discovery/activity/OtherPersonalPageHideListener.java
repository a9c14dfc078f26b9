/*
 * Click handler that hides the activity's popup layout with GONE; same effect as
 * OtherPersonalPageDismissListener.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class OtherPersonalPageHideListener implements View.OnClickListener {

    final OtherPersonalPageActivity activity;

    OtherPersonalPageHideListener(OtherPersonalPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.popupLayout.setVisibility(View.GONE);
    }
}
