/*
 * Holds one audio row's check box, cover and three text views so recycled rows skip findViewById.
 */
package com.tortemex.discovery.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.view.CustomCheckBox;

public class ListenHistoryViewHolder {
    CustomCheckBox checkBox;
    ImageView cover;
    TextView title;
    TextView duration;
    TextView programName;
}
