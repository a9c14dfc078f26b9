package com.tortemex.discovery.activity;

import android.view.View;

/**
 * Posted task that shows the emoji panel and turns its toggle into the keyboard icon.
 */
class ShowPlayerViewRunnable implements Runnable {
        final PlayerActivity activity;

        ShowPlayerViewRunnable(PlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            this.activity.fragmentContainer.setVisibility(View.VISIBLE);
            this.activity.emojiToggle.setImageResource(2130837827);
        }
    }
