/*
 * Click handler that calls the activity's getCurrentAudio and then bindPlayService, in that order,
 * ignoring the clicked view.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final ImageTextAndAudioActivity activity;

    ActionClickListener(ImageTextAndAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getCurrentAudio();
        activity.bindPlayService();
    }
}
