/*
 * Reveals the emoji panel and switches the toggle icon to its normal expression image. As a
 * Runnable it can be posted to run later on a view or handler.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.R;

class EmojiShowRunnable implements Runnable {

    final ImageTextAndAudioActivity activity;

    EmojiShowRunnable(ImageTextAndAudioActivity imageTextAndAudioActivity) {
        activity = imageTextAndAudioActivity;
    }

    public void run() {
        activity.emojiContainer.setVisibility(View.VISIBLE);
        activity.emojiToggle.setImageResource(R.drawable.ico_expression_normal);
    }
}
