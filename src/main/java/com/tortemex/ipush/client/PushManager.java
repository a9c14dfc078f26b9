/*
 * Static entry points that store user choices (service state, notification flag, heartbeat time,
 * tags) through PushPreferences and then start, stop or signal PushService. The stored service
 * state links the calls: stop writes "stopped", start leaves a stopped service alone, and only
 * restart or a direct startPushService sets it back to "running". Tag changes are merged into the
 * stored set, saved whole, and handed to a running service through a short-lived binding. Every
 * public method catches Throwable and logs it, so callers never see exceptions; getters return
 * null on failure.
 */
package com.tortemex.ipush.client;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tortemex.ipush.client.service.EventService;
import com.tortemex.ipush.client.service.PushService;
import com.tortemex.ipush.client.util.AndroidHelper;
import com.tortemex.ipush.client.util.PushPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * 提供了外部访问本组件的统一接口。
 * 
 */
public class PushManager {

	/**
	 * 根据传入的参数启动服务。
	 */
	public static void start(Context ctx) {
		// Defaults are heartbeat time 2 and notifications enabled.
		startWithOptions(ctx, 2, true);
	}

	public static void startWithOptions(Context ctx, int heartBeatTime,
			boolean enableNotification) {
		// Debug mode is always passed as false from here.
		applyStartOptions(ctx, heartBeatTime, enableNotification, false);
	}

	private static void applyStartOptions(Context ctx, int heartBeatTime,
			boolean enableNotification, boolean debugMode) {
		try {
			// 1.设置本次服务运行时用户偏好。
			PushPreferences.setDebugMode(ctx, debugMode);
			PushPreferences.setNotificationEnabled(ctx, enableNotification);
			PushPreferences.setHeartBeatTime(ctx, heartBeatTime);
			// 2.根据当前推送服务的状态进行相应的操作。
			PushService.State serviceState = PushPreferences
					.getServiceState(ctx);
			// A state that was never stored counts as "init", so the first start launches the
			// service.
			if (serviceState == null) {
				serviceState = PushService.State.init;
			}
			// 3.如果之前没有主动调用过stop接口。
			if (!PushService.State.stopped.equals(serviceState)) {
				startPushService(ctx);
			}
		} catch (Throwable err) {
			Log.e("iPush", "ErrMsg : " + err.getMessage());
		}
	}

	public static void addTags(Context ctx, String... tags) {
		try {
			// 1.读取当前已有的tags。
			Set<String> currTags = PushPreferences.getNotificationTags(ctx);
			// A null or empty argument leaves the stored tags untouched. Duplicates collapse in
			// the set: stored {a, b} plus b and c saves {a, b, c}.
			if (tags != null && tags.length > 0) {
				if (currTags == null) {
					currTags = new HashSet<String>();
				}
				for (String tag : tags) {
					// 去重。
					currTags.add(tag);
				}
				// 保存到持久化层。
				setTags(ctx, currTags.toArray(new String[currTags.size()]));
			}
		} catch (Throwable err) {
			Log.e("iPush", "ErrMsg : " + err.getMessage());
		}
	}

	/**
	 * The state is written as running before the start intent is sent, so a later start is no
	 * longer blocked by a previous stop.
	 */
	protected static void startPushService(Context ct) {
		try {
			// 设置服务状态:运行。
			PushPreferences.setServiceState(ct, PushService.State.running);
			Intent intent = new Intent(ct, PushService.class);
			intent.putExtra("OT",
					"com.tortemex.ipush.client.SERVICE_ORDER_TYPE_START");
			ct.startService(intent);
		} catch (Throwable err) {
			Log.e("iPush", "ErrMsg : " + err.getMessage());
		}
	}

	public static void setTags(Context ctx, String... tags) {
		try {
			// 将用户设置的标签持久化。
			PushPreferences.setNotificationTags(ctx, tags);
			Intent intent = new Intent(ctx, PushService.class);
			// The service is only bound while it is running; TagServiceConnection passes the tags
			// on and then unbinds.
			if (AndroidHelper.isServiceRunning(ctx)) {
				/**
				 * 动态绑定 Service ，用来动态重置Service。
				 */
				ctx.bindService(intent, new TagServiceConnection(tags, ctx),
						Context.BIND_IMPORTANT);
			}
		} catch (Throwable e) {
			Log.e("iPush", "ErrMsg : " + e.getMessage());
		}
	}

	public static void stop(Context ctx) {
		// 1.修改服务状态。
		try {
			PushPreferences.setServiceState(ctx, PushService.State.stopped);
			// The two steps are in separate try blocks so that the alarm is still cancelled if
			// stopping the service throws.
			ctx.stopService(new Intent(ctx, PushService.class));
		} catch (Throwable err) {
			Log.e("iPush", "ErrMsg : " + err.getMessage());
		}
		// 2.取消定时任务。
		try {
			Intent intent = new Intent(ctx, EventService.class);
			intent.putExtra("OT",
					"com.tortemex.ipush.client.EVENT_ORDER_TYPE_ALARM");
			// AlarmManager.cancel removes alarms whose PendingIntent matches this one under
			// Intent.filterEquals, which ignores the extra.
			PendingIntent pi = PendingIntent.getService(ctx, 0, intent, 0);
			AlarmManager am = (AlarmManager) ctx
					.getSystemService(Context.ALARM_SERVICE);
			am.cancel(pi);
		} catch (Throwable err) {
			Log.e("iPush", "ErrMsg : " + err.getMessage());
		}
	}

	/**
	 * 根据传入的参数去除 tags 字段。
	 */
	public static void removeTags(Context ctx, String... tags) {
		try {
			// 1.读取当前已有的tags。
			Set<String> currTags = PushPreferences.getNotificationTags(ctx);
			// Tags that are not stored are ignored: stored {a, b} minus b and x saves {a}.
			// Removing every tag saves an empty array.
			if (tags != null && tags.length > 0) {
				if (currTags == null) {
					currTags = new HashSet<String>();
				}
				for (String tag : tags) {
					currTags.remove(tag);
				}
				// 保存到持久化层。
				setTags(ctx, currTags.toArray(new String[currTags.size()]));
			}
		} catch (Throwable err) {
			Log.e("iPush", "ErrMsg : " + err.getMessage());
		}
	}

	public static void restart(Context ctx) {
		startPushService(ctx);
	}

	/**
	 * 获取当前服务的运行状态
	 */
	public static String getState(Context ctx) {
		String state = null;
		try {
			// If the stored state is missing, equals is called on null; the exception is caught,
			// so null is returned instead of a state string.
			if (PushPreferences.getServiceState(ctx).equals(
					PushService.State.stopped)) {
				state = "PUSHSERVICE_STATE_STOPPED";
			} else {
				state = "PUSHSERVICE_STATE_RUNNING";
			}
		} catch (Throwable err) {
			Log.e("iPush", "ErrMsg : " + err.getMessage());
		}
		return state;
	}
	
	public static String getClientId(Context ctx) {
	    String clientId = null;
	    try {
	    	// Returns null if the lookup throws.
	    	clientId = AndroidHelper.getDeviceId2(ctx);
	    } catch(Throwable err) {
	    	Log.e("iPush", "ErrMsg : " + err.getMessage());
	    }
	    return clientId;
	}
}
