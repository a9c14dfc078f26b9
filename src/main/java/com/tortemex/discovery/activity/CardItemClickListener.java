/*
 * Starts playback when a card's type icon is tapped, by calling the recommend activity's playItem
 * with the row position captured at bind time. That position is the adapter index, so date header
 * rows are counted in it.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class CardItemClickListener implements View.OnClickListener {

    final RecommendListAdapter adapter;
    final int position;

    CardItemClickListener(RecommendListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.activity.playItem(this.position, false, true);
    }
}
