/*
 * Reports the "Nowplaying_like" event on each click, then hands the live audio given at
 * construction to the owner's saveAudio.
 */
package com.tortemex.discovery.adapter;

import android.view.View;

import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.stat.StatReporter;

class LikeAudioClickListener implements View.OnClickListener {
	
	private final LiveAudio liveAudio;
	private final AudioPlayerView owner;
	
	LikeAudioClickListener(AudioPlayerView owner, LiveAudio liveAudio) {
		this.owner = owner;
		this.liveAudio = liveAudio;
	}

	@Override
	public void onClick(View v) {
		StatReporter.onEvent("Nowplaying_like");
		owner.saveAudio(liveAudio);
	}

}
