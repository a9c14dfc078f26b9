/*
 * Routes the mini player's clicks: the bar opens the full player, the play button acts on the
 * current play status, and header_back moves to the next track. Nothing happens while the activity
 * has no play service. When a mobile-play tip is needed, an AlertDialog is shown whose buttons are
 * listener classes holding this listener as parent.
 */
package com.tortemex.discovery.activity;

import android.app.AlertDialog;
import android.view.View;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.FMMediaPlayer;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.AudioPlayController;

class MiniPlayerControlClickListener
		implements
		View.OnClickListener {

	final MiniPlayBaseActivity activity;

	MiniPlayerControlClickListener(MiniPlayBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.playService != null) {
			FMMediaPlayer player = activity.playService
					.getMediaPlayer();
			switch (v.getId()) {
			case R.id.minibarLayout:
				StatReporter.onEvent("click_miniplayer");
				// 底部mini播放器
				StatReporter.onEvent("MiniPlayer_Click");
				activity.openPlayerActivity(null);
				break;
			case R.id.minibar_play:
				StatReporter.onEvent("MiniPlayer_playnpause_Click");
				// Status 0 tries to play the record, 3 sends command 103 and 2 sends command 102;
				// any other status does nothing.
				int playStatus = AudioPlayController
						.getPlayStatus(activity.playService);
				if (playStatus == 0) {
					// The player and its playlist must both exist; the id of the playlist's
					// current audio decides whether the tip is needed.
					if (activity.playService != null
							&& player != null
							&& player.getPlayList() != null) {
						if (BaseActivity
								.isMobilePlayTipNeeded(player
										.getPlayList()
										.getPlayAudio()
										.getId())) {
							new AlertDialog.Builder(
									activity)
									.setTitle(
											R.string.mobile_play_tip_title)
									.setMessage(
											R.string.mobile_play_tip_message)
									.setNegativeButton(
											R.string.dialog_button_cancel,
											new CancelPlayPrevDialogListener(
													this))
									.setPositiveButton(
											"继续播放",
											new ContinueNextDialogListener(
													this))
									.create()
									.show();
							// Pop_play is reported only for this tip, not for the one shown before
							// moving to the next track.
							StatReporter.onEvent("Pop_play");
						} else {
							AudioPlayController
									.bindAndPlayRecord(null,
											activity.recordV);
						}
					}
				} else if (playStatus == 3) {
					AudioPlayController.sendCommand103();
				} else if (playStatus == 2) {
					AudioPlayController.sendCommand102();
				}
				break;
			case R.id.header_back:
				StatReporter.onEvent("MiniPlayer_next_Click");

				// Without a next track the click only reports the event; the tip check uses the
				// next audio's id, not the current one.
				if (player != null && player.hasNext()) {
					if (BaseActivity
							.isMobilePlayTipNeeded(player
									.getPlayList()
									.getNextAudio()
									.getId())) {
						new AlertDialog.Builder(activity)
								.setTitle(
										R.string.mobile_play_tip_title)
								.setMessage(
										R.string.mobile_play_tip_message)
								.setNegativeButton(
										R.string.dialog_button_cancel,
										new CancelNextDialogListener(
												this))
								.setPositiveButton(
										"继续播放",
										new ContinuePlayDialogListener(
												this))
								.create()
								.show();
					} else {
						AudioPlayController.sendCommand105();
					}
				}
				break;
			default:
				break;
			}
		}
	}
}
