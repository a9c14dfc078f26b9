/*
 * Caches one timer row's title, remaining-time label and checkbox so recycled rows skip the
 * lookups.
 */
package com.tortemex.discovery.activity;

import android.widget.CheckBox;
import android.widget.TextView;

class ExitTimerViewHolder {
    TextView titleView;
    TextView durationView;
    CheckBox checkBox;
}
