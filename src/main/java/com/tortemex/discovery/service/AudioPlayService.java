package com.tortemex.discovery.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.tortemex.discovery.model.AndroidMediaPlayer;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.FMMediaPlayer;
import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.model.VitamioMediaPlayer;
import com.tortemex.discovery.notification.PlayerNotification;
import com.tortemex.discovery.receiver.ScrreenOffReceiver;
import com.tortemex.discovery.sync.FavoriteManager;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.AudioPlayController;

/**
 * Holds the one player of the app: an AndroidMediaPlayer for an on-demand play list (type 1), a
 * VitamioMediaPlayer for a live one (type 2). Bound clients reach it through PlayServiceBinder;
 * the notification, the media buttons and AudioPlayController send it the numbered commands of
 * action "discovery_action_play_command" (int "key_play_command"). Each new audio shows the
 * player notification and saves the play list and record, which the screens restore on binding.
 * While it runs, ScrreenOffReceiver sees the screen go off and the user come back.
 */
public class AudioPlayService extends Service {

	FMMediaPlayer player;

	private final PlayServiceBinder binder = new PlayServiceBinder(this);

	private final ScrreenOffReceiver screenOffReceiver = new ScrreenOffReceiver();

	private final BroadcastReceiver audioInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (player != null) {
				AudioPlayController.savePlayList(player.getPlayList());
				AudioPlayController.saveRecordV(player.getmRecordV());
				showNotification();
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(audioInfoReceiver, new IntentFilter("discovery_action_player_audio_info"));
		IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		screen.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(screenOffReceiver, screen);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && "discovery_action_play_command".equals(intent.getAction())) {
			handleCommand(intent.getIntExtra("key_play_command", 0), intent);
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(audioInfoReceiver);
		unregisterReceiver(screenOffReceiver);
		stop();
		PlayerNotification.getInstance(this).release();
		super.onDestroy();
	}

	private void handleCommand(int command, Intent intent) {
		switch (command) {
			case 101:
				if (player != null) {
					if (player.getPlayStatus() == 3) {
						resume();
					} else if (player.getPlayStatus() == 0) {
						play(player.getmRecordV());
					}
				}
				break;
			case 102:
				if (player != null) {
					player.pause();
				}
				break;
			case 103:
				playOrPause();
				break;
			case 104:
				stop();
				break;
			case 105:
				if (player != null) {
					player.toNext(false);
				}
				break;
			case 106:
				if (player != null) {
					player.toPrevious();
				}
				break;
			case 107:
				if (player != null) {
					player.seekTo(intent.getIntExtra("key_seek_position", 0));
				}
				break;
			case 108:
				// The programme's audios from this one on join the play list, so next and previous
				// reach them.
				String rid = intent.getStringExtra("rid");
				ApiRequests.requestSubscribeSearch(new PlayListResponseListener(this, rid), null, "AudioPlayService",
						rid, "1", intent.getStringExtra("pid"), "20");
				break;
			case 109:
				favorite(intent.getIntExtra("id", 0));
				break;
			case 110:
				unfavorite(intent.getIntExtra("id", 0));
				break;
			case 111:
				stop();
				PlayerNotification.getInstance(this).release();
				stopForeground(true);
				stopSelf();
				break;
			default:
				break;
		}
	}

	private Audio currentAudio() {
		return player != null && player.getPlayList() != null ? player.getPlayList().getPlayAudio() : null;
	}

	private void favorite(int id) {
		Audio audio = currentAudio();
		if (audio != null && audio.getId() == id) {
			if (audio instanceof LiveAudio) {
				FavoriteManager.favoriteLiveAudio((LiveAudio) audio);
			} else if (audio instanceof DemandAudio) {
				FavoriteManager.favoriteDemandAudio((DemandAudio) audio);
			}
		}
	}

	private void unfavorite(int id) {
		if (player != null && player.getPlayList() != null && player.getPlayList().getPlayType() == 2) {
			FavoriteManager.removeLiveFavorite(id);
		} else {
			FavoriteManager.removeDemandFavorite(id);
		}
	}

	/**
	 * Shows notification 1331 for the current audio and keeps the service in the foreground while
	 * it is shown.
	 */
	private void showNotification() {
		Audio audio = currentAudio();
		if (audio != null) {
			PlayerNotification notification = PlayerNotification.getInstance(this);
			notification.show(this, audio.getNotificationBigImage(), audio.getNotificationSmallImage(),
					audio.getFirstTitle(), audio.getSecondTitle(), player.getPlayList().getPlayType(),
					player.getPlayStatus(), audio.getId());
			startForeground(1331, notification.getNotification());
		}
	}

	public FMMediaPlayer getMediaPlayer() {
		return player;
	}

	public void setMediaPlayer(FMMediaPlayer player) {
		this.player = player;
	}

	/**
	 * A new player for the list's type, playing its current audio.
	 */
	public void play(PlayList playList, RecordV recordV) {
		if (playList.getPlayType() == 2) {
			player = new VitamioMediaPlayer(playList);
		} else {
			player = new AndroidMediaPlayer(playList);
		}
		play(recordV);
	}

	public void play(PlayList playList) {
		play(playList, null);
	}

	/**
	 * Plays the player's current audio from the start of loading; a null record keeps the
	 * player's own.
	 */
	public void play(RecordV recordV) {
		if (player != null) {
			player.initMediaPlayer(recordV);
			player.prepare();
		}
	}

	public void resume() {
		if (player != null) {
			player.play();
		}
	}

	public void playOrPause() {
		if (player != null) {
			int status = player.getPlayStatus();
			if (status == 2) {
				player.pause();
			} else if (status == 3) {
				resume();
			} else if (status == 0) {
				play(player.getmRecordV());
			}
		}
	}

	public void setRecord(RecordV recordV) {
		if (player != null) {
			player.setmRecordV(recordV);
		}
		AudioPlayController.saveRecordV(recordV);
	}

	public void stop() {
		if (player != null) {
			player.stop();
		}
	}
}
