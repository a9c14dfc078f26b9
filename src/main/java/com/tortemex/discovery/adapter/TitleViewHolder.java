/*
 * Holds the single TextView used for a title row.
 */
package com.tortemex.discovery.adapter;

import android.widget.TextView;

class TitleViewHolder {
    TextView titleView;
}
