package com.tortemex.discovery.activity;

import android.view.View;
import com.tortemex.discovery.R;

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
            this.activity.emojiToggle.setImageResource(R.drawable.ic_comment_keyboard);
        }
    }
