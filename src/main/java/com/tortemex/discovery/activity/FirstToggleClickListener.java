/*
 * Click handler that flips wechatButton between two states kept in its view tag, "0" and "1", and
 * swaps its background drawable to match.
 */
package com.tortemex.discovery.activity;

import android.view.View;
import com.tortemex.discovery.R;

class FirstToggleClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    FirstToggleClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be set before the first click. Any tag other than "0" counts as on and is
        // switched back to "0".
        if(this.activity.wechatButton.getTag().equals("0")) {
            this.activity.wechatButton.setTag("1");
            this.activity.wechatButton.setBackgroundResource(R.drawable.comment_share_weixin_hi);
        } else {
            this.activity.wechatButton.setTag("0");
            this.activity.wechatButton.setBackgroundResource(R.drawable.comment_share_weixin);
        }

    }
}
