/*
 * Click handler on VideoPlayActivity that hides the tip layout and shows the media controller.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class VideoControlShowListener implements View.OnClickListener {

    final VideoPlayActivity activity;

    VideoControlShowListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tipLayout.setVisibility(View.GONE);
        activity.mediaController.show();
    }
}
