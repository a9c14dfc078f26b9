/*
 * Stores the push client's persistent settings and counters as typed values in one
 * SharedPreferences file, and each setter commits synchronously. updateLastMsgId keeps the stored
 * message ID from moving backward, with a separate counter per size value and per debug or
 * production mode. notifyMessage always broadcasts an incoming message to the app, then optionally
 * posts a status-bar notification whose tap starts EventService. The debug flag switches which
 * message-ID keys are read and written, so each mode keeps its own progress.
 */
package com.tortemex.ipush.client.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tortemex.ipush.client.model.MsgModel;
import com.tortemex.ipush.client.service.EventService;
import com.tortemex.ipush.client.service.PushService.State;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Every setting here lives in the "com.tortemex.ipush" preference file, which AndroidHelper and
 * ServerIpResolver also write, so key names must stay distinct across all three.
 */
public class PushPreferences {

	/**
	 * Source of request codes and notification IDs. Each notifyMessage call with notifications
	 * enabled advances it twice, so the first such call uses 2 for the PendingIntent and 3 for the
	 * notification. The count restarts at 1 when the process restarts.
	 */
	private static AtomicInteger notificationIdCounter = new AtomicInteger(1);

	/**
	 * Msg Id
	 */
	public static synchronized boolean updateLastMsgId(Context context, Long msgId, int size) {
		// Synchronized on the class so two callers cannot both read the old value and both report
		// an update. It returns true only when msgId is strictly greater than the stored value (0
		// when absent), so a repeated or older ID returns false and is not saved.
		boolean isUpdate = false;
		Long lastMsgId = getLastMsgId(context, size);
		if (msgId > lastMsgId) {
			saveLastMsgId(context, msgId, size);
			isUpdate = true;
		}
		return isUpdate;
	}

	public static boolean saveLastMsgId(Context context, Long msgId, int size) {
		SharedPreferences settings = context.getSharedPreferences(
				"com.tortemex.ipush", 0);
		SharedPreferences.Editor editor = settings.edit();
		// Key scheme: size 1 uses the bare key, any other size appends "|" and the number, and
		// debug mode adds the "Debug." prefix. For example, size 3 in debug mode writes
		// "Debug.lastMsgId2|3"; getLastMsgId must build keys the same way.
		if (isDebugMode(context)) {
			if (size == 1) {
				editor.putLong("Debug.lastMsgId2", msgId);
			} else {
				editor.putLong("Debug.lastMsgId2" + "|" + size, msgId);
			}
		} else {
			if (size == 1) {
				editor.putLong("lastMsgId2", msgId);
			} else {
				editor.putLong("lastMsgId2" + "|" + size, msgId);
			}
		}
		return editor.commit();
	}

	/**
	 * Mirrors saveLastMsgId's key choice. A key that was never written reads as 0, so any positive
	 * first msgId counts as newer.
	 */
	private static long getLastMsgId(Context context, int size) {
		long lastMsgId = 0;
		SharedPreferences settings = context.getSharedPreferences(
				"com.tortemex.ipush", 0);
		if (isDebugMode(context)) {
			if (size == 1) {
				lastMsgId = settings.getLong("Debug.lastMsgId2", 0);
			} else {
				lastMsgId = settings.getLong("Debug.lastMsgId2" + "|" + size,
						0);
			}
		} else {
			if (size == 1) {
				lastMsgId = settings.getLong("lastMsgId2", 0);
			} else {
				lastMsgId = settings.getLong("lastMsgId2" + "|" + size, 0);
			}
		}
		return lastMsgId;
	}

	/**
	 * Heart Beat Time
	 */
	public static boolean setHeartBeatTime(Context context, int time) {
		SharedPreferences settings = context.getSharedPreferences(
				"com.tortemex.ipush", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("HeartBeatTime", time);
		return editor.commit();
	}

	public static int getHeartBeatTime(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"com.tortemex.ipush", 0);
		// Returns 2 until setHeartBeatTime stores a value; the unit is whatever its callers use.
		int heartBeatTime = settings.getInt("HeartBeatTime", 2);
		return heartBeatTime;
	}

	/**
	 * Heart Beat Flag
	 */
	public static boolean setHeartBeatFlag(Context context, int flag) {
		SharedPreferences settings = context.getSharedPreferences(
				"com.tortemex.ipush", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("HeartBeatFlag2", flag);
		return editor.commit();
	}

	public static int getHeartBeatFlag(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"com.tortemex.ipush", 0);
		// Returns 0 until setHeartBeatFlag stores a value.
		int heartBeatFlag = settings.getInt("HeartBeatFlag2", 0);
		return heartBeatFlag;
	}

	/**
	 * Service State
	 */
	public static boolean setServiceState(Context context, State state) {
		SharedPreferences settings = context.getSharedPreferences(
				"com.tortemex.ipush", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("ServiceState", state.intValue());
		return editor.commit();
	}

	public static State getServiceState(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"com.tortemex.ipush", 0);
		// When no state has been stored, -1 is passed to State.getInstance. setServiceState stores
		// state.intValue(), so intValue and getInstance must round-trip.
		int serivceState = settings.getInt("ServiceState", -1);
		return State.getInstance(serivceState);
	}

	/**
	 * Last App Version
	 */
	// 应用版本变化（或首次记录）时返回 true
	public static boolean checkAppVersionChanged(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"com.tortemex.ipush", 0);
		String lastAppVersion = settings.getString("LastAppVersion2", "");
		String currentAppVersion = AndroidHelper.getAppVersionName(context);
		// An empty stored value counts as the first record: the current version is saved and true
		// returned. Because getAppVersionName returns "" when the lookup fails, such a failure
		// stores "" and the next call again reports a change.
		if ("".equals(lastAppVersion)) {
			setLastAppVersion(context, currentAppVersion);
			return true;
		} else {
			if (currentAppVersion.equals(lastAppVersion)) {
				return false;
			} else {
				setLastAppVersion(context, currentAppVersion);
				return true;
			}
		}
	}

	private static boolean setLastAppVersion(Context context,
			String lastAppVersion) {
		SharedPreferences settings = context.getSharedPreferences(
				"com.tortemex.ipush", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("LastAppVersion2", lastAppVersion);
		return editor.commit();
	}

	/**
	 * Debug Mode
	 */
	public static boolean setDebugMode(Context context, boolean isDebugMode) {
		SharedPreferences settings = context.getSharedPreferences(
				"com.tortemex.ipush", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("DebugMode", isDebugMode);
		return editor.commit();
	}

	/**
	 * Read on every message-ID load and save, so flipping it moves updateLastMsgId to the
	 * "Debug."-prefixed keys at once.
	 */
	public static boolean isDebugMode(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"com.tortemex.ipush", 0);
		boolean debugMode = settings.getBoolean("DebugMode", false);
		return debugMode;
	}

	/**
	 * Notification Flag
	 */
	public static boolean setNotificationEnabled(Context context, boolean flag) {
		SharedPreferences settings = context.getSharedPreferences(
				"com.tortemex.ipush", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("NotificationFlag", flag);
		return editor.commit();
	}

	public static boolean isNotificationEnabled(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"com.tortemex.ipush", 0);
		// Enabled by default. When false, notifyMessage still sends its broadcast and skips only
		// the status-bar notification.
		boolean notificationFlag = settings.getBoolean("NotificationFlag", true);
		return notificationFlag;
	}

	/**
	 * Notification Tags
	 */
	public static boolean setNotificationTags(Context context,
			String[] notifactionTags) {
		// Joins tags with "|", so {"a","b"} becomes "a|b". Null or empty input writes nothing and
		// returns false, so stored tags cannot be cleared through this method. A tag that itself
		// contains "|" comes back split in two.
		boolean ok = false;
		StringBuffer tag = new StringBuffer("");
		if (notifactionTags != null && notifactionTags.length > 0) {
			for (String string : notifactionTags) {
				if (tag.length() == 0) {
					tag.append(string);
				} else {
					tag.append("|" + string);
				}
			}
			SharedPreferences settings = context.getSharedPreferences(
					"com.tortemex.ipush", 0);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("NotifactionTags2", tag.toString());
			ok = editor.commit();
		}
		return ok;
	}

	public static Set<String> getNotificationTags(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"com.tortemex.ipush", 0);
		String notifactionTags = settings.getString("NotifactionTags2", "");
		Set<String> tags = new HashSet<String>();
		// The "|" is escaped because split takes a regex. When nothing is stored, the empty string
		// splits into one empty element, so the returned set then holds "".
		String[] array = notifactionTags.split("\\|");
		if (array != null && array.length > 0) {
			for (String string : array) {
				tags.add(string);
			}
		}
		return tags;
	}

	/**
	 * Notification
	 */
	public static void notifyMessage(Context context, MsgModel message) {
		Bundle notificationBundle = new Bundle();
		notificationBundle.putString("OT",
				"com.tortemex.ipush.client.EVENT_ORDER_TYPE_NOTIFICATION");
		notificationBundle.putSerializable("NM", message);

		// This broadcast always goes out, limited to this app's package and given the message's
		// app ID as category. It carries the message ID as a string plus the raw JSON.
		Intent intent = new Intent("com.tortemex.ipush.intent.NOTIFICATION_RECEIVED");
		intent.addCategory(message.getAppId());
		intent.putExtra("MsgId", message.getMsgId() + "");
		intent.putExtra("AppId", message.getAppId());
		intent.putExtra("Msg", message.getJsonStr());
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);

		if (isNotificationEnabled(context)) {
			Intent intent2 = new Intent(context, EventService.class);
			intent2.putExtras(notificationBundle);
			// FLAG_ONE_SHOT lets the intent fire once. A fresh request code from the counter keeps
			// each notification's PendingIntent distinct, so its extras do not overwrite those of
			// earlier ones.
			PendingIntent operation = PendingIntent.getService(context,
					notificationIdCounter.addAndGet(1), intent2,
					PendingIntent.FLAG_ONE_SHOT);

			AndroidHelper.showNotification(context,
					notificationIdCounter.addAndGet(1), message.getTitle(),
					message.getContent(), operation);
		}
	}
}
