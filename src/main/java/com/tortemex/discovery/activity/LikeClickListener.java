/*
 * On the now-playing screen, a tap records the Nowplaying_like statistics event and then passes
 * the audio bound at construction to AudioPlayActivity.addFavorite.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.stat.StatReporter;

class LikeClickListener implements View.OnClickListener
{
	final AudioPlayActivity activity;
	final Audio audio;

	LikeClickListener(AudioPlayActivity activity, Audio audio)
	{
		this.activity = activity;
		this.audio = audio;
	}

	@Override
	public void onClick(View view)
	{
		StatReporter.onEvent("Nowplaying_like");
		activity.addFavorite(audio);
	}
}
