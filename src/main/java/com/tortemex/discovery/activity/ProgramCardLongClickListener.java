/*
 * Long-click handler for a program card's play button that forwards to the adapter's item
 * listener.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class ProgramCardLongClickListener implements View.OnLongClickListener {

    final ProgramListAdapter adapter;
    final ProgramViewHolder holder;

    ProgramCardLongClickListener(ProgramListAdapter adapter, ProgramViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // Because false is returned, Android still treats the release as a normal click, so
        // onItemClick can run after onItemLongClick.
        adapter.itemListener.onItemLongClick(holder.playButton, holder.getAdapterPosition());

        // Return false so the long click is not consumed.
        return false;
    }
}
