/*
 * Holds one row's child views so they are looked up only when the row is inflated.
 */
package com.tortemex.discovery.activity;

import android.widget.ImageView;
import android.widget.TextView;

class HotProgramViewHolder {
    TextView action;
    ImageView cover;
    TextView count;
    TextView rank;
    TextView name;
}
