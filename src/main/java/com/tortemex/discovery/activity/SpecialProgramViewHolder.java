/*
 * Holds one program row's logo, name, subscriber-count and follow views, stored in the row's tag
 * by SpecialProgramAdapter.
 */
package com.tortemex.discovery.activity;

import android.widget.TextView;

import com.tortemex.discovery.view.RoundedImageView;

class SpecialProgramViewHolder {
    RoundedImageView logoView;
    TextView nameView;
    TextView subscribesView;
    TextView followView;
}
