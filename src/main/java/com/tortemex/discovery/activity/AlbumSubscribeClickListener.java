/*
 * Toggles the album subscription from the player screen. The subscribed flag is fixed when the
 * listener is built, so each branch calls bindSubscribeButton with the new state to rebind the
 * button. The three statistics calls at the end run on every click, even when nothing was
 * subscribed.
 */
package com.tortemex.discovery.activity;

import android.view.View;
import android.widget.ImageView;

import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.sync.SubscribeManager;

class AlbumSubscribeClickListener implements View.OnClickListener {
	final PlayerActivity activity;
	final boolean subscribed;
	final DemandAudio audio;
	final ImageView imageView;

	AlbumSubscribeClickListener(final PlayerActivity activity,
								final boolean subscribed, final DemandAudio audio,
								final ImageView imageView) {
		this.activity = activity;
		this.subscribed = subscribed;
		this.audio = audio;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View v) {
		if (subscribed) {
			SubscribeManager.cancelSubscribe(audio
					.getProgramId());
			activity.bindSubscribeButton(imageView,
					audio, false, true);
		} else {
			// Subscribing needs the loaded program to match the audio's program id and to have
			// status "1". Otherwise no subscription is made and the button is left as it is.
			if (activity.program != null
					&& activity.program.getId() ==
					audio.getProgramId()
					&& activity.program.getProgramStatus() != null
					&& activity.program.getProgramStatus().equals("1")) {
				activity.showSubscribeDialog();
				SubscribeManager.subscribe(activity.program);
				activity.bindSubscribeButton(imageView,
						audio, true, true);
			}
		}
		StatReporter.reportSubscribeAlbum("播放器");

        StatReporter.onEvent("Nowplaying_subscribealbum");

        StatReporter.onEvent("Player_albumSubscribe_Click");
	}
}
