/*
 * Runnable that loads the audio's download logo with Picasso into the shared
 * DownloadHelper.logoTarget, using the context and audio captured at construction.
 */
package com.tortemex.discovery.download;

import android.content.Context;

import com.tortemex.discovery.model.DemandAudio;
import com.squareup.picasso.Picasso;

final class LogoLoadTask implements Runnable {

	final Context context;
	final DemandAudio audio;

	LogoLoadTask(Context context, DemandAudio audio) {
		this.context = context;
		this.audio = audio;
	}

	@Override
	public void run() {
		Picasso.with(context).load(audio.getDownloadLogo()).into(DownloadHelper.logoTarget);
	}

}
