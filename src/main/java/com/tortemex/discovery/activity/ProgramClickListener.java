/*
 * Forwards a row click to the adapter's item listener. It passes the holder's play button and the
 * holder's position read at click time, so later list changes are reflected.
 */
package com.tortemex.discovery.activity;

import android.support.annotation.NonNull;
import android.view.View;

class ProgramClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(holder.playButton, holder.getAdapterPosition());
    }

    final ProgramAdapter adapter;
    final MiniProgramViewHolder holder;

    ProgramClickListener(@NonNull ProgramAdapter adapter, @NonNull MiniProgramViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
