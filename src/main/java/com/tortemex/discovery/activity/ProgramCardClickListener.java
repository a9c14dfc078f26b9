/*
 * Click handler for a program card's play button. It forwards to the adapter's item listener with
 * the holder's position read at click time, so the position stays correct after the row moves.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class ProgramCardClickListener implements View.OnClickListener {

    final ProgramListAdapter adapter;
    final ProgramViewHolder holder;

    ProgramCardClickListener(ProgramListAdapter adapter, ProgramViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.itemListener.onItemClick(holder.playButton, holder.getAdapterPosition());
    }
}
