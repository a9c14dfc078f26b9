/*
 * RecyclerView holder for one ranked-program row. The constructor looks up the header icon, header
 * more button, title text and thumbnail once, so binding code reuses them instead of searching the
 * view tree on each bind. root keeps the whole item view.
 */
package com.tortemex.discovery.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.R;

class HotProgramViewHolder extends RecyclerView.ViewHolder
{
    final HotPlayRankingAdapter adapter;
    final ImageView icon;
    final ImageButton moreButton;
    final View root;
    final TextView title;
    final ImageView thumb;

    public HotProgramViewHolder(HotPlayRankingAdapter hotPlayRankingAdapter, View view)
    {
        super(view);
        adapter = hotPlayRankingAdapter;
        root = view;
        // findViewById returns null when the layout lacks an id, so a missing view shows up only
        // when binding code touches that field.
        icon = (ImageView) view.findViewById(R.id.header_icon);
        moreButton = (ImageButton) view.findViewById(R.id.header_more_button);
        title = (TextView) view.findViewById(R.id.text1);
        thumb = (ImageView) view.findViewById(R.id.thumb);
    }
}
