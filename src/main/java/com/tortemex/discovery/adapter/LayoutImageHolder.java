/*
 * View holder pairing a banner content layout with its new-flag image view.
 */
package com.tortemex.discovery.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class LayoutImageHolder {
    RelativeLayout bannerContent;
    ImageView newFlag;
}
