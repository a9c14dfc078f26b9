/*
 * Caches the title, delete button and new badge views of a pinned card row, stored as the row's
 * tag.
 */
package com.tortemex.discovery.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class PinnedCardHolder {
	
	TextView titleView;
	ImageButton deleteButton;
	ImageView newBadge;

}
