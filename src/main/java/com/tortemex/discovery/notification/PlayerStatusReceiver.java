/*
 * Forwards player broadcasts to the PlayerNotification that registered it. A status change updates
 * the play/pause buttons, and an audio-info broadcast carrying a Parcelable Audio refreshes the
 * text and artwork. A favourite command refreshes the favourite buttons, using the notification's
 * last playbackType to pick the live or on-demand check.
 */
package com.tortemex.discovery.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tortemex.discovery.model.Audio;

class PlayerStatusReceiver extends BroadcastReceiver {

	final PlayerNotification playerNotification;

	PlayerStatusReceiver(PlayerNotification playerNotification) {
		this.playerNotification = playerNotification;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if ("discovery_action_player_status_changed".equals(intent.getAction())) {
			Bundle b = intent.getExtras();
			// getInt returns 0 when the key is absent, which updateStatus treats as not playing.
			int status = b.getInt("key_player_status");
			playerNotification.updateStatus(status);
		} else if ("discovery_action_player_audio_info".equals(intent.getAction())) {
			Bundle b = intent.getExtras();
			Audio audio = b.getParcelable("key_audio");
			// Failures here, including a missing audio extra, are ignored.
			try {
				playerNotification.updateTrackInfo(audio.getNotificationBigImage(), audio.getNotificationSmallImage(), audio.getFirstTitle(), audio.getSecondTitle());
			} catch (Exception e) {
			}

		} else if ("discovery_action_player_fav_command".equals(intent.getAction())) {
			// A missing id is read as 0.
			int audioId = intent.getIntExtra("id", 0);
			if (playerNotification.playbackType == 2) {
				playerNotification.updateLiveFavoriteState(audioId);
			} else {
				playerNotification.updateFavoriteState(audioId);
			}
		}
	}
}
