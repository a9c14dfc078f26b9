package com.tortemex.discovery.adapter;

import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.toolbox.AudioCallback;

class AudioSelectListener implements AudioCallback {
	
	private final AudioPlayerView owner;
	
	AudioSelectListener(AudioPlayerView owner) {
		this.owner = owner;
	}

	@Override
	public void onAudioReady(final Audio audio) {
		// bindAudio runs before selectedAudio is updated, so selectedAudio still holds the previous
		// audio during binding.
		owner.bindAudio(audio);
		owner.selectedAudio = audio;
	}

}
