/*
 * Wraps one FMMediaPlayer reference in a final field set at construction.
 */
package com.tortemex.discovery.event;

import com.tortemex.discovery.model.FMMediaPlayer;

public class PlayerHolder {

	public final FMMediaPlayer player;

	public PlayerHolder(FMMediaPlayer audioPlayer) {
		this.player = audioPlayer;
	}

}
