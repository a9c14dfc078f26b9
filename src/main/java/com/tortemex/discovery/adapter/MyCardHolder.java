/*
 * View holder for the my card. It caches the eight clickable entry layouts, the message, countdown
 * and new-friend text views and the auto-download new icon, so getView finds them only once per
 * inflated layout.
 */
package com.tortemex.discovery.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MyCardHolder {
    RelativeLayout timingLayout;
    RelativeLayout uploadLayout;
    RelativeLayout messageLayout;
    RelativeLayout autoDownloadLayout;
    RelativeLayout feedbackLayout;
    TextView messageCountView;
    TextView cacheSizeView;
    TextView friendCountView;
    RelativeLayout friendSearchLayout;

    RelativeLayout vehicleLayout;

    ImageView autoDownloadIcon;
    RelativeLayout followingLayout;
}
