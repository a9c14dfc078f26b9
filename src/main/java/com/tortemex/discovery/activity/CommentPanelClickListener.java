/*
 * Switches the comment screen between the emoji panel and the keyboard, and changes the toggle
 * icon to match.
 */
package com.tortemex.discovery.activity;

import android.view.View;
import com.tortemex.discovery.R;

class CommentPanelClickListener implements View.OnClickListener {
    final CommentActivity activity;

    CommentPanelClickListener(CommentActivity commentactivity) {
        activity = commentactivity;
    }

    @Override
    public void onClick(View view) {
        // If the emoji panel is showing, it and the input layout are hidden and the keyboard panel
        // comes back. Otherwise CommentPanelShowRunnable shows the panel 500 ms later.
        if (activity.emojiContainer.getVisibility() == View.VISIBLE) {
            activity.emojiContainer.setVisibility(View.GONE);
            activity.inputLayout.setVisibility(View.GONE);
            activity.emojiToggle.setImageResource(R.drawable.ic_comment_smile);
            activity.showInputPanel();
        } else {
            // let the keyboard close before the panel is shown
            activity.hideInputMethod();
            activity.emojiToggle.postDelayed(new CommentPanelShowRunnable(this), 500L);


        }

    }


}
