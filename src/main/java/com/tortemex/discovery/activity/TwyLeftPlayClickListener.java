/*
 * Play handler for a row's left cell; it reads leftAudio from the pair at click time and passes it
 * to TwyListAdapter.playAudio.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class TwyLeftPlayClickListener implements View.OnClickListener {

    final TwyListAdapter adapter;
    final TwyPairHolder audio;

    TwyLeftPlayClickListener(TwyListAdapter adapter, TwyPairHolder audio) {
        this.adapter = adapter;
        this.audio = audio;
    }

    @Override
    public void onClick(View v) {
        adapter.playAudio(audio.leftAudio);
    }
}
