/*
 * Click handler that hides the activity's popup layout with GONE, so the layout also gives up its
 * space; same effect as OtherPersonalPageHideListener.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class OtherPersonalPageDismissListener implements View.OnClickListener {

    final OtherPersonalPageActivity activity;

    OtherPersonalPageDismissListener(OtherPersonalPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupLayout.setVisibility(View.GONE);
    }
}
