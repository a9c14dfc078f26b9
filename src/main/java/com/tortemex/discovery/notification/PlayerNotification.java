/*
 * Builds and maintains the ongoing playback notification, id 1331, with a small and an expanded
 * custom layout, and keeps it in step with player broadcasts. A lazily created singleton registers
 * a PlayerStatusReceiver on the application context for status, track-info and favourite
 * broadcasts; that receiver calls back into updateStatus, updateTrackInfo and the favourite
 * updaters. show has to run before the updates can post anything: it wires the button
 * PendingIntents, builds the Notification, then fills in favourite state, text, artwork and
 * play/pause buttons. release unregisters the receiver, drops the views and the singleton, and
 * cancels the notification.
 */
package com.tortemex.discovery.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.LiveAudioPlayActivity;
import com.tortemex.discovery.activity.MainActivity;
import com.tortemex.discovery.activity.PlayerActivity;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.car.CarFlags;
import com.tortemex.discovery.car.CarPlayActivity;
import com.tortemex.discovery.service.AudioPlayService;
import com.tortemex.discovery.sync.FavoriteManager;
import com.tortemex.discovery.toolbox.AudioPlayController;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.session.UserHelper;
import com.squareup.picasso.Picasso;

/**
 * 播放器通知栏
 */
public class PlayerNotification {

	private static PlayerNotification instance;

	private RemoteViews normalView;
	private RemoteViews bigView;
	private Context context;
	private PlayerStatusReceiver receiver;
	private Notification notification;
	/**
	 * The last playbackType passed to show, where 2 means live; the receiver reads it to choose
	 * between the live and on-demand favourite checks.
	 */
	int playbackType;

	/**
	 * Synchronized lazy creation; once the instance exists, later contexts are ignored.
	 */
	public static synchronized PlayerNotification getInstance(Context context){
		if(instance == null){
			instance = new PlayerNotification(context);
		}
		return instance;
	}
	
	private PlayerNotification(Context context) {
		initialize(context);
	}

	/**
	 * The receiver is registered on the application context so that release can unregister it from
	 * that same context.
	 */
	private void initialize(Context context) {
		this.context = context;
		normalView = new RemoteViews(context.getPackageName(), R.layout.notification_paly_samll_layout);
		bigView = new RemoteViews(context.getPackageName(), R.layout.notification_paly_big_layout);
		receiver = new PlayerStatusReceiver(this);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("discovery_action_player_status_changed");
		mFilter.addAction("discovery_action_player_audio_info");
		mFilter.addAction("discovery_action_player_fav_command");
		context.getApplicationContext().registerReceiver(receiver, mFilter);
	}

	/**
	 * The null check stops a second release from unregistering again; with the singleton cleared,
	 * the next getInstance builds new views and registers a new receiver.
	 */
	public void release(){
		if(receiver != null){
			context.getApplicationContext().unregisterReceiver(receiver);
			receiver = null;
		}
		normalView = null;
		bigView = null;
		instance = null;
		NotificationManager mNotificationManager = (NotificationManager)context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(1331);
	}
	
	public Notification getNotification() {
		// Null until show has built it.
		return notification;
	}

	final void updateTrackInfo(String imageBig, String imageSamll, String contentTitle, String contentText) {
		// Text goes only into views that are still present; Picasso then loads artwork into each
		// view and reposts notification 1331 once the image arrives, using bundled default
		// drawables when a URL is empty.
		if (normalView != null) {
			normalView.setTextViewText(R.id.title, contentTitle);
			normalView.setTextViewText(R.id.tip, contentText);
		}
		if (bigView != null) {
			bigView.setTextViewText(R.id.title, contentTitle);
			bigView.setTextViewText(R.id.tip, contentText);
		}

		// 更新播放图标
		if (TextUtils.isEmpty(imageBig)) {
			if (bigView != null)
				Picasso.with(FMApplication.getInstance()).load(R.drawable.player_default_370).into(bigView, R.id.image, 1331, notification);
		} else {
			if (bigView != null)
				Picasso.with(FMApplication.getInstance()).load(imageBig).into(bigView, R.id.image, 1331, notification);
		}
		if (TextUtils.isEmpty(imageSamll)) {
			if (normalView != null)
				Picasso.with(FMApplication.getInstance()).load(R.drawable.player_default_100).into(normalView, R.id.image, 1331, notification);
		} else {
			if (normalView != null)
				try {
					Picasso.with(FMApplication.getInstance()).load(imageSamll).into(normalView, R.id.image, 1331, notification);
				} catch (Exception e) {
				}
		}
	}

	final void updateStatus(int status) {
		try {
			// Status 2 shows pause and hides play; any other value shows play. Changes reach the
			// status bar only because the notification is reposted under the same id; exceptions
			// are swallowed.
			if (status == 2) {
				if (normalView != null) {
					normalView.setViewVisibility(R.id.play, View.GONE);
					normalView.setViewVisibility(R.id.pause, View.VISIBLE);
				}
				if (bigView != null) {
					bigView.setViewVisibility(R.id.play, View.GONE);
					bigView.setViewVisibility(R.id.pause, View.VISIBLE);
				}
			} else {
				normalView.setViewVisibility(R.id.play, View.VISIBLE);
				normalView.setViewVisibility(R.id.pause, View.GONE);
				bigView.setViewVisibility(R.id.play, View.VISIBLE);
				bigView.setViewVisibility(R.id.pause, View.GONE);
			}
			if (notification != null) {
				NotificationManager mNotificationManager = (NotificationManager)context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				mNotificationManager.notify(1331, notification);
			}
		} catch (Exception e) {
		}
	}

	public void updateFavoriteState(int audioId) {
		// Shows the add button when the on-demand audio isn't favourited for the current user and
		// the remove button when it is, then reposts the notification; any failure is swallowed.
		try {
			if (!FavoriteManager.isDemandFavorited(UserHelper.getUserId(), audioId)) {
				bigView.setViewVisibility(R.id.addfav, View.VISIBLE);
				bigView.setViewVisibility(R.id.delfav, View.GONE);
			} else {
				bigView.setViewVisibility(R.id.addfav, View.GONE);
				bigView.setViewVisibility(R.id.delfav, View.VISIBLE);
			}
			if (notification != null) {
				NotificationManager mNotificationManager = (NotificationManager)context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				mNotificationManager.notify(1331, notification);
			}
		} catch (Exception e) {
		}
	}

	public void updateLiveFavoriteState(int audioId) {
		// Same as updateFavoriteState but checks the live favourites, and exceptions reach the
		// caller.
		if (!FavoriteManager.isLiveFavorited(UserHelper.getUserId(), audioId)) {
			bigView.setViewVisibility(R.id.addfav, View.VISIBLE);
			bigView.setViewVisibility(R.id.delfav, View.GONE);
		} else {
			bigView.setViewVisibility(R.id.addfav, View.GONE);
			bigView.setViewVisibility(R.id.delfav, View.VISIBLE);
		}
		if (notification != null) {
			NotificationManager mNotificationManager = (NotificationManager)context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(1331, notification);
		}

	}

	/**
	 * @param playbackType 2 为直播, 其余为非直播
	 */
	public void show(Context context, String imageBig, String imageSmall, String contentTitle, String contentText, int playbackType, int status, int id) {

		// Each button gets its own command intent from AudioPlayController; the add and remove
		// favourite intents also carry the audio id as "id".
		Intent play = AudioPlayController.createCommandIntent(101);
		Intent pause = AudioPlayController.createCommandIntent(102);
		Intent playNext = AudioPlayController.createCommandIntent(105);

		Intent favorite = AudioPlayController.createCommandIntent(106);
		Intent like = AudioPlayController.createCommandIntent(109);
		like.putExtra("id", id);

		Intent unLike = AudioPlayController.createCommandIntent(110);
		unLike.putExtra("id", id);
		Intent main;
		// With a car connected, the exit button sends command 111 to AudioPlayService; otherwise
		// it brings MainActivity to the top with appExit set.
		if (CarFlags.isCarConnected) {
			main = new Intent(FMApplication.getInstance(), AudioPlayService.class);
			main.setAction("discovery_action_play_command");
			Bundle data = new Bundle();
			data.putInt("key_play_command", 111);
			main.putExtras(data);
		} else {
			main = new Intent(FMApplication.getInstance(), MainActivity.class);
			main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			main.putExtra("appExit", true);
		}

		// Each PendingIntent gets its own request code counting up from the current time, because
		// PendingIntents whose intents differ only in extras would otherwise be shared.
		int offset = (int)System.currentTimeMillis();
		// Fixed before the button codes are handed out; for example, offset 1000 gives 1009.
		final int contentRequestCode = offset + 9;

		normalView.setOnClickPendingIntent(R.id.play, PendingIntent.getService(context, offset++, play, PendingIntent.FLAG_UPDATE_CURRENT));
		normalView.setOnClickPendingIntent(R.id.pause, PendingIntent.getService(context, offset++, pause, PendingIntent.FLAG_UPDATE_CURRENT));
		normalView.setOnClickPendingIntent(R.id.next, PendingIntent.getService(context, offset++, playNext, PendingIntent.FLAG_UPDATE_CURRENT));

		if (CarFlags.isCarConnected) {
			normalView.setOnClickPendingIntent(R.id.exit, PendingIntent.getService(context, offset++, main, PendingIntent.FLAG_UPDATE_CURRENT));
		} else {
			normalView.setOnClickPendingIntent(R.id.exit, PendingIntent.getActivity(context, offset++, main, PendingIntent.FLAG_UPDATE_CURRENT));
		}

		bigView.setOnClickPendingIntent(R.id.play, PendingIntent.getService(context, offset++, play, PendingIntent.FLAG_UPDATE_CURRENT));
		bigView.setOnClickPendingIntent(R.id.pause, PendingIntent.getService(context, offset++, pause, PendingIntent.FLAG_UPDATE_CURRENT));
		// The pre button is bound to the favorite command intent.
		bigView.setOnClickPendingIntent(R.id.pre, PendingIntent.getService(context, offset++, favorite, PendingIntent.FLAG_UPDATE_CURRENT));
		bigView.setOnClickPendingIntent(R.id.next, PendingIntent.getService(context, offset++, playNext, PendingIntent.FLAG_UPDATE_CURRENT));

		if (CarFlags.isCarConnected) {
			bigView.setOnClickPendingIntent(R.id.exit, PendingIntent.getService(context, offset++, main, PendingIntent.FLAG_UPDATE_CURRENT));
		} else {
			bigView.setOnClickPendingIntent(R.id.exit, PendingIntent.getActivity(context, offset++, main, PendingIntent.FLAG_UPDATE_CURRENT));
		}

		bigView.setOnClickPendingIntent(R.id.addfav, PendingIntent.getService(context, offset++, like, PendingIntent.FLAG_UPDATE_CURRENT));
		bigView.setOnClickPendingIntent(R.id.delfav, PendingIntent.getService(context, offset++, unLike, PendingIntent.FLAG_UPDATE_CURRENT));

		// Tapping the notification opens the car player when a car is connected, otherwise the
		// live player for playbackType 2 or the regular player; CLEAR_TOP with SINGLE_TOP reuses
		// an instance already on top.
		Intent openPlayer = new Intent();
		if (CarFlags.isCarConnected) {
			openPlayer.setClass(context, CarPlayActivity.class);
		} else {
			if (playbackType == 2) {
				openPlayer.setClass(context, LiveAudioPlayActivity.class);
			} else {
				openPlayer.setClass(context, PlayerActivity.class);
			}
		}
		openPlayer.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		PendingIntent contentIntent = PendingIntent.getActivity(context, contentRequestCode, openPlayer, PendingIntent.FLAG_UPDATE_CURRENT);
		// Ongoing, so the user can't swipe it away; the small layout is the collapsed content.
		notification = new NotificationCompat.Builder(context).setContent(normalView).setSmallIcon(DeviceUtils.getDefaultIconResId()).setOngoing(true)
				.setContentIntent(contentIntent).build();

		// The priority field and the expanded view exist from API 16; older releases show only the
		// small layout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			notification.priority = Notification.PRIORITY_MAX;
			notification.bigContentView = bigView;
		}
		notification.contentIntent = contentIntent;

		// Stored before the favourite update so that later favourite broadcasts use the same live
		// or on-demand check.
		this.playbackType = playbackType;
		// Order: favourite buttons, then text and artwork, then play/pause; updateStatus does the
		// final repost, and Picasso reposts again as images load.
		if (playbackType == 2) {
			updateLiveFavoriteState(id);
		} else {
			updateFavoriteState(id);
		}
		updateTrackInfo(imageBig, imageSmall, contentTitle, contentText);
		updateStatus(status);
	}

}
