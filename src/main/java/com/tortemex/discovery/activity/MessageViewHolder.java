/*
 * Holds one message row's four views so recycled rows skip findViewById.
 */
package com.tortemex.discovery.activity;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
	ImageView avatarView;
	TextView nameView;
	TextView contentView;
	TextView timeView;
}
