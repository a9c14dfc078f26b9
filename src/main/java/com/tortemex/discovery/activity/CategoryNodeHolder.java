/*
 * Caches the logo view of one category row for recycling.
 */
package com.tortemex.discovery.activity;

import com.tortemex.discovery.view.RoundedImageView;

class CategoryNodeHolder {
    RoundedImageView image;
}
