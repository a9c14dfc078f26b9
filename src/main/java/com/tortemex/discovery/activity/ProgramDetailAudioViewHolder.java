/*
 * Caches the child views of one audio list row so the adapter can rebind a recycled row without
 * repeating findViewById. The adapter stores each holder as the tag of its row view.
 */
package com.tortemex.discovery.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ProgramDetailAudioViewHolder {

	/**
	 * 标题TextView
	 */
	TextView titleView;

	/**
	 * 收听数TextView
	 */
	TextView listenCountView;

	/**
	 * 推荐数TextView
	 */
	TextView collectCountView;

	/**
	 * 时长TextView
	 */
	TextView durationView;

	/**
	 * 日期TextView
	 */
	TextView dateView;

	/**
	 * 节目所在布局
	 */
	RelativeLayout itemLayout;

	/**
	 * 播放中的图标
	 */
	ImageView playIcon;
	/**
	 * 下载图标
	 */
	ImageView downloadIcon;

}
