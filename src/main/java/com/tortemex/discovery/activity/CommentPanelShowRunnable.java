/*
 * Delayed step of the emoji toggle. It makes the emoji container and the input layout visible and
 * sets the toggle icon to the keyboard image. It reaches the activity through its owning click
 * listener.
 */
package com.tortemex.discovery.activity;

import android.view.View;
import com.tortemex.discovery.R;

class CommentPanelShowRunnable implements Runnable {

    final CommentPanelClickListener owner;

    CommentPanelShowRunnable(CommentPanelClickListener commentpanelclicklistener) {
        owner = commentpanelclicklistener;
    }

    @Override
    public void run() {
        owner.activity.emojiContainer.setVisibility(View.VISIBLE);
        owner.activity.inputLayout.setVisibility(View.VISIBLE);
        owner.activity.emojiToggle.setImageResource(R.drawable.ic_comment_keyboard);
    }
}
