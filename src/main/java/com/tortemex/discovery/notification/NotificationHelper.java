/*
 * Posts a status-bar notice saying that updated albums were downloaded automatically, and lets
 * callers remove it. A lazily created singleton keeps the NotificationManager from the first
 * Context it received. Every notice uses id 1335, so a new one replaces the one already shown.
 * cancel removes the notice and clears the singleton, so the next getInstance builds a new helper.
 */
package com.tortemex.discovery.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.tortemex.discovery.activity.StartActivity;
import com.tortemex.discovery.toolbox.DeviceUtils;

/**
 * 自动下载时，弹出更新通知
 *
 */
public class NotificationHelper {

	private static NotificationHelper instance;
	private NotificationManager notificationManager;
	private PendingIntent contentIntent;
	private Notification notification;
	private Context context;

	/**
	 * Double-checked creation; once an instance exists, the context passed on later calls is
	 * ignored.
	 */
	public static NotificationHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (NotificationHelper.class) {
				if (instance == null) {
					instance = new NotificationHelper(context);
				}
			}
		}
		return instance;
	}

	private NotificationHelper(Context context) {
		initialize(context);
	}

	private void initialize(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private void showBigTextNotification(Context context, String bigText, String contentText) {
		// Reuses contentIntent from the latest showUpdateNotification call, so it must run after
		// that intent is built; posting under 1335 replaces the notice shown just before.
		NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();

		textStyle.bigText(bigText);

		notification = new NotificationCompat.Builder(context).setStyle(textStyle).setContentText(bigText).setContentTitle("Example Radio").setContentIntent(contentIntent)
				.setSmallIcon(DeviceUtils.getDefaultIconResId()).build();

		notificationManager.notify(1335, notification);
	}

	/**
	 * Cancels the update notification and drops the instance.
	 */
	public void cancel() {
		notificationManager.cancel(1335);
		instance = null;
	}

	/**
	 * @param albumName 专辑名称
	 * @param count 有更新的专辑数量
	 */
	@SuppressLint("NewApi")
	public void showUpdateNotification(Context context, String albumName, int count) {

		String message = "";
		// A count above 1 adds the number of updated albums after the album name; otherwise only
		// the album is named.
		if (count > 1) {
			message = "《" + albumName + "》等" + count + "个专辑有更新，已为您自动下载";
		} else {
			message = "《" + albumName + "》" + " " + "有更新，已为您自动下载";
		}

		Intent detailIntent = new Intent(this.context, StartActivity.class);
		detailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		detailIntent.putExtra("download", "download");
		// Request code 1335 with FLAG_UPDATE_CURRENT makes a later call update the existing
		// PendingIntent's extras instead of adding another.
		contentIntent = PendingIntent.getActivity(this.context, 1335, detailIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();

		textStyle.bigText(message);

		notification = new NotificationCompat.Builder(context).setDefaults(Notification.DEFAULT_ALL).setStyle(textStyle).setContentIntent(contentIntent)
				.setSmallIcon(DeviceUtils.getDefaultIconResId()).setContentTitle("Example Radio").build();

		// 使用NotificationManager发送到状态栏
		notificationManager.notify(1335, notification);
		// Posts again under the same id, replacing the first notice with one that also sets the
		// content text but lacks the default sound, vibration and lights.
		showBigTextNotification(context, message, message);

	}

}
