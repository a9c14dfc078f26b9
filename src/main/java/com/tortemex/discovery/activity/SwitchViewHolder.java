/*
 * Caches the switch and title views of one auto-download row, plus the AutoDownloadAdapter that
 * created it.
 */
package com.tortemex.discovery.activity;

import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

class SwitchViewHolder {

    SwitchButton switchButton;
    TextView titleView;
    final AutoDownloadAdapter owner;

    SwitchViewHolder(AutoDownloadAdapter adapter) {
        this.owner = adapter;
    }
}
