/*
 * Toggles the QQ share button between tag "0" and "1" and swaps its background to match.
 * CommentPostListener reads the "1" state to share to Qzone after a comment is posted.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.R;

class QqButtonClickListener implements View.OnClickListener{
    final ImageTextAndAudioActivity activity;
    QqButtonClickListener(ImageTextAndAudioActivity imageTextAndAudioActivity){
        activity = imageTextAndAudioActivity;
    }
    @Override
    public void onClick(View view) {
        // Any tag other than "0" switches the button off.
        if (activity.qqButton.getTag().equals("0")) {
            activity.qqButton.setTag("1");
            activity.qqButton
                    .setBackgroundResource(R.drawable.share_qq_round_pressed);
        } else {
            activity.qqButton.setTag("0");
            activity.qqButton
                    .setBackgroundResource(R.drawable.share_qq_round);
        }
    }
}
