/*
 * RecyclerView holder whose whole item view is the ImageButton. It also keeps the ranking adapter
 * that created it.
 */
package com.tortemex.discovery.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

class ButtonViewHolder extends RecyclerView.ViewHolder
{
    final ImageButton button;
    final HotPlayRankingAdapter adapter;

    public ButtonViewHolder(HotPlayRankingAdapter hotPlayRankingAdapter, View view)
    {
        super(view);
        adapter = hotPlayRankingAdapter;
        // The cast requires the inflated item view to be an ImageButton itself. Any other view
        // type throws ClassCastException here.
        button = (ImageButton) view;
    }
}
