/*
 * Caches the views of one inflated ranking row so ListenerListAdapter.getView looks them up once;
 * the holder is stored as the row view's tag right after inflation.
 */
package com.tortemex.discovery.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.view.DrawableCenterTextView;
import com.tortemex.discovery.view.RoundedImageView;

class ListenerViewHolder {

    final GetListenerListActivity activity;

    RoundedImageView avatar;

    ImageView verifiedIcon;

    ImageView rankIcon;

    TextView nameText;

    TextView rankText;

    TextView fansText;

    TextView statusText;

    TextView titleText;

    TextView hiddenText;

    DrawableCenterTextView followButton;

    ListenerViewHolder(GetListenerListActivity activity) {
        this.activity = activity;
    }
}
