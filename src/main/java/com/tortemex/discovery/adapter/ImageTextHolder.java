/*
 * View holder grouping a row's container layout, more-button image and title text view.
 */
package com.tortemex.discovery.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ImageTextHolder {
    LinearLayout container;

    ImageView moreButton;

    TextView titleText;
}
