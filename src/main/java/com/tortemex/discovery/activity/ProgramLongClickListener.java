/*
 * Forwards a long press on a card's play button to the adapter's item listener, with the holder's
 * current adapter position. The listener is attached only when the adapter has one.
 */
package com.tortemex.discovery.activity;

import android.support.annotation.NonNull;
import android.view.View;

class ProgramLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        adapter.listener.onItemLongClick(holder.playButton, holder.getAdapterPosition());
        // Returns false, so the long press is not reported as consumed.
        return false;
    }

    final ProgramAdapter adapter;
    final MiniProgramViewHolder holder;

    ProgramLongClickListener(@NonNull ProgramAdapter adapter, @NonNull MiniProgramViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
