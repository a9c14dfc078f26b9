/*
 * Caches the cover, title, subtitle and type icon views of a recommend card row; only type 1 rows
 * get one.
 */
package com.tortemex.discovery.activity;

import android.widget.ImageView;
import android.widget.TextView;

public class RecommendCardViewHolder {

    ImageView coverView;
    TextView subTitleView;
    ImageView typeIconView;
    TextView titleView;
}
