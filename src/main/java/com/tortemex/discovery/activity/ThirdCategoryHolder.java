/*
 * Caches a recycled row's background container and logo image.
 */
package com.tortemex.discovery.activity;

import android.widget.RelativeLayout;

import com.tortemex.discovery.view.RoundedImageView;

class ThirdCategoryHolder {
    RelativeLayout container;
    RoundedImageView image;
}
