/*
 * Play handler for a row's right cell; it reads rightAudio at click time and passes it to
 * TwyListAdapter.playAudio.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class TwyRightPlayClickListener implements View.OnClickListener {

    final TwyListAdapter adapter;
    final TwyPairHolder audio;

    TwyRightPlayClickListener(TwyListAdapter adapter, TwyPairHolder audio) {
        this.adapter = adapter;
        this.audio = audio;
    }


    @Override
    public void onClick(View v) {
        adapter.playAudio(audio.rightAudio);
    }
}
