/*
 * Click handler that asks the comment activity to show its input panel; it holds no other state.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class CommentClickListener implements View.OnClickListener {

    final CommentActivity activity;

    CommentClickListener(CommentActivity commentactivity) {
        activity = commentactivity;
    }

    @Override
    public void onClick(View view) {
        activity.showInputPanel();
    }
}
