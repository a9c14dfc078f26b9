package com.tortemex.discovery.activity;

import android.view.View;

/**
 * Posted task that shows the fragment container and swaps the video icon image.
 */
class ShowPlayerViewRunnable implements Runnable {
        final PlayerActivity activity;

        ShowPlayerViewRunnable(PlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            this.activity.fragmentContainer.setVisibility(View.VISIBLE);
            this.activity.videoIcon.setImageResource(2130837827);
        }
    }
