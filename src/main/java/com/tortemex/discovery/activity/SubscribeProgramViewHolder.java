/*
 * Holds one subscription row's views, looked up once on inflation and then reused through the
 * row's tag.
 */
package com.tortemex.discovery.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.view.CustomCheckBox;

class SubscribeProgramViewHolder {

    final SubscribeActivity activity;

    SubscribeProgramViewHolder(SubscribeActivity activity) {
        this.activity = activity;
    }

    ImageView cover;
    CustomCheckBox checkBox;
    TextView title;
    TextView subtitle;
    TextView countText;
}
