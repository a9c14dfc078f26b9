/*
 * Caches the cover, name, subscribe button and subscriber count views of one recommended-program
 * row.
 */
package com.tortemex.discovery.activity;

import android.widget.TextView;

import com.tortemex.discovery.view.RoundedImageView;

class RecommendSubscribeViewHolder {
    RoundedImageView logoView;
    TextView nameView;
    TextView subscribeView;
    TextView countView;
}
