/*
 * Holds package-visible references to the widgets of one player row, with no logic of its own;
 * code elsewhere in the package fills and reads these fields.
 */
package com.tortemex.discovery.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tortemex.discovery.view.RoundedImageView;

/**
 * The views of AudioPlayerView's player row, kept as the row's tag.
 */
class PlayerViewHolder {
	RoundedImageView artwork;
	ImageView secondaryIcon;
	ImageView loadingIcon;
	ImageView volumeIcon;
	ImageView shareButton;
	ImageView favoriteButton;
	ImageView commentButton;
	ImageView previousButton;
	ImageView nextButton;
	ImageView playButton;
	ImageView coverHint;
	/**
	 * Holds the two text lines below, for the current and the next programme.
	 */
	LinearLayout epgLayout;
	TextView nowEpgText;
	TextView nextEpgText;
	SeekBar volumeBar;
}
