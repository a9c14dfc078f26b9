/*
 * Flips the popup layout between VISIBLE and GONE on each click; a layout that is INVISIBLE is
 * made VISIBLE.
 */
package com.tortemex.discovery.activity;

import android.support.annotation.NonNull;
import android.view.View;

class ToggleViewVisibilityClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        activity.popupLayout.setVisibility(activity.popupLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    final OtherPersonalPageActivity activity;

    ToggleViewVisibilityClickListener(@NonNull OtherPersonalPageActivity activity) {
        this.activity = activity;
    }
}
