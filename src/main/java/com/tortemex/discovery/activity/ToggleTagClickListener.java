/*
 * Toggles the player's qqButton between two states stored as its tag, "0" and "1", and switches
 * its background to match.
 */
package com.tortemex.discovery.activity;

import android.support.annotation.NonNull;
import android.view.View;

import com.tortemex.discovery.R;

class ToggleTagClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // The tag must be set before the first click, since a null tag throws here. Any value
        // other than "0" switches back to "0".
        if (activity.qqButton.getTag().equals("0")) {
            activity.qqButton.setTag("1");
            activity.qqButton.setBackgroundResource(R.drawable.fmbf25_is_feedback);
        } else {
            activity.qqButton.setTag("0");
            activity.qqButton.setBackgroundResource(R.drawable.fmbf25_feedback);
        }
    }

    final PlayerActivity activity;

    /*package*/ ToggleTagClickListener(@NonNull PlayerActivity activity) {
        this.activity = activity;
    }
}
