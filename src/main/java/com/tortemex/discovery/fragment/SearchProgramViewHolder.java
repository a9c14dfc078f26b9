package com.tortemex.discovery.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the image, title and subtitle views of a program search row.
 */
class SearchProgramViewHolder {
	ImageView imageView;
	TextView titleView;
	TextView subtitleView;
}
