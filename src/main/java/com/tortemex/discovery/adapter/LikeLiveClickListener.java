/*
 * Reports the "Nowplaying_like" event on each click, then passes the live audio given at
 * construction, cast to Audio, to the owner's recordPlay.
 */
package com.tortemex.discovery.adapter;

import android.view.View;

import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.stat.StatReporter;

class LikeLiveClickListener implements View.OnClickListener {
	
	private final LiveAudio liveAudio;
	private final AudioPlayerView owner;
	
	LikeLiveClickListener(AudioPlayerView owner, LiveAudio liveAudio) {
		this.owner = owner;
		this.liveAudio = liveAudio;
	}

	@Override
	public void onClick(View v) {
		StatReporter.onEvent("Nowplaying_like");
			owner.recordPlay((Audio) liveAudio);
	}

}
