/*
 * Plain holder for the views of one list row; it has no logic, only package-visible fields.
 */
package com.tortemex.discovery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.view.ProgressWheel;

class ListItemViewHolder {
    View container;
    ImageView coverImage;
    TextView subtitleText;
    ImageView downloadIcon;
    ProgressWheel progressWheel;
    TextView titleText;

    ImageView playIcon;
}
