/*
 * Caches a live row's title, now-playing and cover views so recycled rows skip view lookups.
 */
package com.tortemex.discovery.activity;

import android.widget.TextView;

import com.tortemex.discovery.view.RoundedImageView;

class LiveViewHolder
{
    /**
     * 标题
     */
    TextView title;
    /***
     * 现在直播的节目
     */
    TextView nowEpg;
    /**
     * 封面
     */
    RoundedImageView image;
}
