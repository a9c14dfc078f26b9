package com.tortemex.discovery.fragment;

import android.widget.TextView;

/**
 * Caches the three text views of an audio search row.
 */
class SearchAudioViewHolder {
	TextView titleView;
	TextView countView;
	TextView timeView;
}
