/*
 * Toggles qzoneButton between off and on. The state is kept as the string tag "0" or "1", and the
 * background changes to match.
 */
package com.tortemex.discovery.activity;

import android.view.View;
import com.tortemex.discovery.R;

class CommentToggleEClickListener implements View.OnClickListener {
    final CommentActivity activity;

    CommentToggleEClickListener(CommentActivity commentactivity) {
        activity = commentactivity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be set before the first click. Tag "0" becomes "1" with the highlighted
        // background, and any other tag goes back to "0".
        if (activity.qzoneButton.getTag().equals("0")) {
            activity.qzoneButton.setTag("1");
            activity.qzoneButton.setBackgroundResource(R.drawable.comment_share_qq_hi);
        } else {
            activity.qzoneButton.setTag("0");
            activity.qzoneButton.setBackgroundResource(R.drawable.comment_share_qq);
        }

    }

}
