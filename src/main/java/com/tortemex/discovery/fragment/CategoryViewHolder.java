/*
 * Holds one category row's icon and name views, kept in the row's tag by both category adapters.
 */
package com.tortemex.discovery.fragment;

import android.widget.TextView;

import com.tortemex.discovery.view.RoundedImageView;

 class CategoryViewHolder {
    RoundedImageView icon;
     TextView name;
}
