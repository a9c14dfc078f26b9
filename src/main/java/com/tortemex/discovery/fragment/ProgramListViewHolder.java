/*
 * Caches the views of one program row and is stored as the row's tag. ProgramListAdapter2 fills
 * imageView, nameView, subscribersView and followButton.
 */
package com.tortemex.discovery.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.view.RoundedImageView;

class ProgramListViewHolder {
	RoundedImageView imageView;
	TextView nameView;
	TextView subscribersView;
	TextView followButton;

	ImageView iconView;
	TextView infoView;
	TextView extraView;
	TextView timeView;
	TextView countView;
	TextView moreView;
}
