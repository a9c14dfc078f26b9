/*
 * Holds the container and cover views of one special-list row for SpecialAdapter.
 */
package com.tortemex.discovery.activity;

import android.widget.RelativeLayout;

import com.tortemex.discovery.view.RoundedImageView;

class SpecialItemViewHolder {
    RelativeLayout container;
    /**
     * 封面图
     */
    RoundedImageView coverImage;
}
