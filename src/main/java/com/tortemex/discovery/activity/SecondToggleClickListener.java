/*
 * Click handler that flips weiboButton between two states kept in its view tag, "0" and "1", and
 * swaps its background drawable to match.
 */
package com.tortemex.discovery.activity;

import android.view.View;
import com.tortemex.discovery.R;

class SecondToggleClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    SecondToggleClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be set before the first click. Any tag other than "0" counts as on and is
        // switched back to "0".
        if(this.activity.weiboButton.getTag().equals("0")) {
            this.activity.weiboButton.setTag("1");
            this.activity.weiboButton.setBackgroundResource(R.drawable.comment_share_weibo_hi);
        } else {
            this.activity.weiboButton.setTag("0");
            this.activity.weiboButton.setBackgroundResource(R.drawable.comment_share_weibo);
        }

    }
}
