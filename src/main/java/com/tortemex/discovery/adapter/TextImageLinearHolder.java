/*
 * View holder with the same three views as TextImageHolder: a container layout, a title text and a
 * more button.
 */
package com.tortemex.discovery.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class TextImageLinearHolder {
    LinearLayout container;

    TextView titleText;

    ImageView moreButton;
}
