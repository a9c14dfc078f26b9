/*
 * Caches the views of a person search row and is stored as the row's tag. SearchPersonAdapter
 * fills every view field once, when it inflates a new row.
 */
package com.tortemex.discovery.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.discovery.view.DrawableCenterTextView;
import com.tortemex.discovery.view.RoundedImageView;

class SearchPersonViewHolder {
	/**
	 * Set from the constructor; none of the shown code reads it.
	 */
	final SearchPersonFragment fragment;
	LinearLayout headerLayout;
	RoundedImageView avatarView;
	ImageView vipBadge;
	ImageView cronBadge;
	TextView nickNameView;
	TextView fansView;
	TextView infoView;
	TextView tagView;
	TextView hiddenView;
	DrawableCenterTextView actionButton;


	SearchPersonViewHolder(SearchPersonFragment fragment) {
		this.fragment = fragment;
	}
}
