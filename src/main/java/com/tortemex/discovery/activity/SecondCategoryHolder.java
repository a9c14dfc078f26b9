/*
 * Caches the logo and title views of a recycled row.
 */
package com.tortemex.discovery.activity;

import android.widget.TextView;

import com.tortemex.discovery.view.RoundedImageView;

class SecondCategoryHolder {
    RoundedImageView image;
    TextView title;
}
