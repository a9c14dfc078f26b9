/*
 * Caches one download row's child views so getView can skip findViewById when the row is recycled.
 */
package com.tortemex.discovery.activity;

import android.view.View;
import android.widget.TextView;

import com.tortemex.discovery.view.CustomCheckBox;
import com.tortemex.discovery.view.RoundedImageView;

class DownloadAudioViewHolder {
	TextView titleView;
	TextView sizeView;
	RoundedImageView logoView;
	TextView durationView;
	View divider;
	CustomCheckBox checkBox;
}
