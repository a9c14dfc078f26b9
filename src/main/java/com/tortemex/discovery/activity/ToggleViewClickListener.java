/*
 * Shows the popup layout if it is not visible and hides it if it is. INVISIBLE counts as not
 * visible, so it becomes VISIBLE.
 */
package com.tortemex.discovery.activity;

import android.support.annotation.NonNull;
import android.view.View;

class ToggleViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        activity.popupLayout.setVisibility(activity.popupLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    final OtherPersonalPageActivity activity;

    /*package*/ ToggleViewClickListener(@NonNull OtherPersonalPageActivity activity) {
        this.activity = activity;
    }
}
