/*
 * Ties a seek bar to the music stream volume through the owner's AudioManager and reports two stat
 * events each time the user starts dragging.
 */
package com.tortemex.discovery.adapter;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.tortemex.discovery.stat.StatReporter;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

	private final AudioPlayerView owner;
	
	VolumeSeekListener(AudioPlayerView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress is used directly as the volume index, and it is applied for programmatic
		// changes too, since fromUser is not checked.
		owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_ALLOW_RINGER_MODES);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		StatReporter.onEvent("Nowplaying_regulatevolume");
		StatReporter.onEvent("LivePlayer_volume_Slide");
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
