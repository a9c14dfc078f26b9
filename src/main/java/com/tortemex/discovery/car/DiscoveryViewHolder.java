/*
 * Caches an item view's image and title views so DiscoveryAdapter looks them up only once per
 * view.
 */
package com.tortemex.discovery.car;

import android.widget.TextView;

import com.tortemex.discovery.view.RoundedImageView;

class DiscoveryViewHolder {

    RoundedImageView image;
    TextView title;
}
