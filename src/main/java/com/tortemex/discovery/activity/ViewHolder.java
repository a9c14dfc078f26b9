package com.tortemex.discovery.activity;

import android.widget.TextView;

import com.tortemex.discovery.view.CustomCheckBox;

/**
 * The View holder.
 */
class ViewHolder {
    /**
     * The check box.
     */
    CustomCheckBox checkBox;
    /**
     * The title view.
     */
    TextView titleView;

}
