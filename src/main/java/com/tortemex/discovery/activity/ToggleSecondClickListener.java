/*
 * Toggles weiboButton between a pressed and a normal background, using its view tag as the state:
 * tag "0" becomes "1" with the pressed image, and anything else becomes "0" with the normal image.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.R;

class ToggleSecondClickListener implements View.OnClickListener {
    final ImageTextAndAudioActivity activity;

    ToggleSecondClickListener(ImageTextAndAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be set before the first click, since a null tag makes getTag().equals
        // throw.
        if (this.activity.weiboButton.getTag().equals("0")) {
            this.activity.weiboButton.setTag("1");
            this.activity.weiboButton.setBackgroundResource(R.drawable.inside_share_btn_wb_cir_press);
            return;
        }
        this.activity.weiboButton.setTag("0");
        this.activity.weiboButton.setBackgroundResource(R.drawable.inside_share_btn_wb_cir_normal);
    }
}
