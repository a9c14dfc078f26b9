/*
 * Back handler for the comment screen: it hides the soft keyboard first, then finishes the
 * activity.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class CommentBackClickListener implements View.OnClickListener {

    final CommentActivity activity;

    CommentBackClickListener(CommentActivity commentactivity) {
        activity = commentactivity;
    }

    @Override
    public void onClick(View view) {
        activity.hideInputMethod();
        activity.finish();
    }
}
