/*
 * Holds the four views of one timer option row so they can be reused through the row's tag.
 */
package com.tortemex.discovery.fragment;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TimerViewHolder {
	TextView title;
	TextView subtitle;
	CheckBox checkBox;
	RelativeLayout container;
}
