/*
 * Handles the ipush broadcasts. A received or opened notification is logged as a timestamped stat
 * line with its push id, and opening it also launches the start screen with the push bundle. For a
 * custom message, the JSON "extra" object is read once and its "type" field picks the handler:
 * types 1 and 5 go to intent services, type 7 starts a download only on Wi-Fi, types 8 and 9
 * broadcast a message-count update (9 also posts a local notification), and any other type logs a
 * stat and shows the standard push notification. The push id comes from getPushId, which falls
 * back to 0.
 */
package com.tortemex.discovery.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.MessageActivity;
import com.tortemex.discovery.activity.StartActivity;
import com.tortemex.discovery.notification.PushNotifier;
import com.tortemex.discovery.service.AudioIntentService;
import com.tortemex.discovery.service.DownloadIntentService;
import com.tortemex.discovery.service.LiveIntentService;
import com.tortemex.discovery.stat.StatUploader;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.toolbox.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IpushReceiver extends BroadcastReceiver {
	/**
	 * Broadcasts "message_filter" with message_number 1 so a registered listener can update its
	 * message count; only types 8 and 9 call this.
	 */
	private void sendMessageFilter(Context context) {
		Intent intent = new Intent("message_filter");
		intent.putExtra("message_number", 1);
		context.sendBroadcast(intent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// getExtras may return null; getPushId then returns 0, and the message branch is skipped
		// by its data != null check.
		Bundle data = intent.getExtras();
		int pushId = getPushId(context, data);
		// Both notification actions report the format time#tag#pushid=N and differ only in the
		// tag, for example pushid=0 when no id can be read.
		if ("com.tortemex.ipush.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			StatUploader.sendStatUrl(TimeUtils.getCurrentTimeString() + "#pushaccess#" + "pushid=" + pushId);

		} else if ("com.tortemex.ipush.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			StatUploader.sendStatUrl(TimeUtils.getCurrentTimeString() + "#openpush#" + "pushid=" + pushId);
			// Only opening a notification starts an activity; a received notification is only
			// counted.
			startPushActivity(context, data);

		} else if ("com.tortemex.ipush.intent.ACTION_MESSAGE_RECEIVED".equals(intent.getAction()) && data != null) {

			String msgContent = data.getString("Msg");
			String type = null, vurl = null, itemId = null, resourceId = null;
			try {
				// Only the nested "extra" object is read. If Msg is not valid JSON or has no extra
				// object, the catch leaves type null and the check below ends handling. optString
				// returns an empty string for absent keys, so the ids and url can be empty rather
				// than null.
				JSONObject jObjectExtra = new JSONObject(msgContent).getJSONObject("extra");
				type = jObjectExtra.optString("type");
				vurl = jObjectExtra.optString("newimageurl");
				itemId = jObjectExtra.optString("itemid");
				resourceId = jObjectExtra.optString("tvid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (TextUtils.isEmpty(type))
				return;

			// For type "1", AudioIntentService looks the audio up by itemid and shows the
			// notification itself, so nothing is shown here.
			if (type.equals("1")) { // 点播，获取音频信息后显示通知
				Intent i = new Intent(context, AudioIntentService.class);
				i.putExtra("resourceId", itemId);
				i.putExtra("msg_id", pushId);
				// putExtras runs after the named extras, so the service also receives the raw Msg,
				// and a push key with the same name would replace resourceId or msg_id.
				i.putExtras(data);
				context.startService(i);

			} else if (type.equals("5")) { // 直播，交由LiveIntentService处理
				Intent intent2 = new Intent(context, LiveIntentService.class);
				intent2.putExtra("tvId", resourceId);
				intent2.putExtra("msg_id", pushId);
				intent2.putExtras(data);
				context.startService(intent2);

			} else if (type.equals("7")) { // 若wifi环境，下载文件
				// On mobile data or with no active network, a type 7 message is dropped, not
				// queued.
				if (isWifiConnected(context)) {
					Intent downloadIntentService = new Intent(context, DownloadIntentService.class);
					downloadIntentService.putExtra("url", vurl);
					context.startService(downloadIntentService);
				}
			} else if (type.equals("8")) { // 广播消息数更新
				sendMessageFilter(context);
			} else if (type.equals("9")) { // 广播消息数更新并显示通知
				sendMessageFilter(context);
				showNotification(context, data);

			} else { // 其它消息类型，触发弹出窗口和通知;
				// Fallback types are counted with the same pushaccess tag as a received
				// notification.
				StatUploader.sendStatUrl(TimeUtils.getCurrentTimeString() + "#pushaccess#" + "pushid=" + pushId);
				PushNotifier.showPushNotification(context, data);
			}
		}
	}

	/**
	 * True only when the active network is Wi-Fi; with no active network it returns false.
	 */
	private static boolean isWifiConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}

	// 打开启动页并带入推送消息
	private void startPushActivity(Context context, Bundle data) {
		Intent intent = new Intent(context, StartActivity.class);
		// setFlags clears any earlier flags before NEW_TASK is added; NEW_TASK is needed because a
		// receiver's context is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		intent.putExtra("push", "push");
		// The whole push bundle travels as the "message" extra so the start screen can reach its
		// content, while "push" and "source" mark the launch as coming from a push.
		intent.putExtra("message", data);
		intent.putExtra("source", "push");
		context.startActivity(intent);
	}

	// 显示推送消息
	@SuppressWarnings("deprecation")
	private void showNotification(Context context, Bundle data) {
		// Builds the type 9 notification, which opens MessageActivity when tapped.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		// 设置通知的图标
		mBuilder.setSmallIcon(DeviceUtils.getDefaultIconResId());
		mBuilder.setDefaults(Notification.DEFAULT_ALL);
        mBuilder.setAutoCancel(true);

        // Ticker and text come from the top-level "content" field of Msg, not from the extra
        // object. If Msg is not valid JSON, the exception is ignored and no notification is
        // posted.
        String msgContent = data.getString("Msg");
        try {
            JSONObject jObjectExtra = new JSONObject(msgContent);
            String content = jObjectExtra.optString("content");
            // 在状态栏显示的内容
            mBuilder.setTicker(content);
            // 下拉状态栏显示的内容
            mBuilder.setContentText(content);
            
            Intent intent = new Intent();   
            intent.setClass(context, MessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
            // 1334 is both the request code and the notification id, so each new type 9 message
            // replaces the previous notification, and FLAG_UPDATE_CURRENT reuses the same
            // PendingIntent.
            PendingIntent pi = PendingIntent.getActivity(context, 1334, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pi);
            
            mBuilder.setContentTitle(context.getString(R.string.app_name));
            Notification notificationInfo = mBuilder.build();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1334, notificationInfo);
        } catch (JSONException e) {
        }
	}

	/**
	 * Reads the id from Msg's "extra" object under a key taken from a string resource. A null
	 * bundle, empty Msg, missing extra, or a missing or non-numeric key all leave the result at 0.
	 */
	public static int getPushId(Context context, Bundle data) {
		int pushId = 0;
		if (data != null) {
			String msg = data.getString("Msg");
			if (!TextUtils.isEmpty(msg)) {
				JSONObject json;
				try {
					json = new JSONObject(msg);
					JSONObject jObjectExtra = json.optJSONObject("extra");
					if (jObjectExtra != null) {
						String msgId = context.getString(R.string.ipush_message_id);
						pushId = jObjectExtra.getInt(msgId);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		return pushId;
	}
}
