/*
 * Static helpers that read device and app facts from Android system services and show status-bar
 * notifications. getDeviceId2 returns the telephony device ID unless it is missing or looks like a
 * placeholder. In that case it substitutes a random ID kept in the shared preference file, so the
 * substitute stays the same across calls. The other methods read build fields, package info,
 * running services and connectivity, and keep no state of their own.
 */
package com.tortemex.ipush.client.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class AndroidHelper {

	/**
	 * Device IDs treated as placeholders: getDeviceId2 replaces an exact match with the stored
	 * generated ID. Filled once in the static block and only read afterward.
	 */
	private static Set<String> fakeDeviceIds = new HashSet<String>();
	static {
		fakeDeviceIds.add("0");
		fakeDeviceIds.add("111111111111111");
		fakeDeviceIds.add("004999010640000");
		fakeDeviceIds.add("353867052181927");
		fakeDeviceIds.add("352751019523267");
		fakeDeviceIds.add("358673013795895");
		fakeDeviceIds.add("353163056681595");
		fakeDeviceIds.add("352273017386340");
		fakeDeviceIds.add("353627055437761");
		fakeDeviceIds.add("351869058577423");
		fakeDeviceIds.add("12345678");
	}

	/**
	 * Returns the telephony ID when it passes every check. Otherwise the first call generates
	 * "IP-" plus the first 12 characters of a random UUID and stores it under PUSH_DEVICE_ID, and
	 * later calls read it back. Example: a UUID starting "1b4e28ba-2fa1" yields "IP-1b4e28ba-2fa",
	 * since the 12 characters include the hyphen.
	 */
	public static String getDeviceId2(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();

		// 默认self-defined-deviceId
		if (deviceId == null || deviceId.equals("")) {
			SharedPreferences settings = context.getSharedPreferences(
					"com.tortemex.ipush", 0);
			deviceId = settings.getString("PUSH_DEVICE_ID", "");
			if ("".equals(deviceId)) {
				deviceId = "IP-"
						+ UUID.randomUUID().toString().substring(0, 12);

				SharedPreferences.Editor editor = settings.edit();
				editor.putString("PUSH_DEVICE_ID", deviceId);
				editor.commit();
			}
		} else if (deviceId.matches("^(.)\\1*$") // 全部0或相同数字
				|| deviceId.length() < 8 // 长度小于8
				|| fakeDeviceIds.contains(deviceId) // 集合
				|| deviceId.contains("123456789") // 包含123456789
				) {
			// 使用伪deviceId：随机生成并保存
			SharedPreferences settings = context.getSharedPreferences(
					"com.tortemex.ipush", 0);
			// Reached when the ID is one character repeated (the back-reference \1 matches e.g.
			// "000000000000000"), is shorter than 8 characters, is listed in fakeDeviceIds, or
			// contains 123456789. It reads the same key as the empty-ID branch, so both cases
			// reuse one stored substitute rather than generating a new one each call.
			deviceId = settings.getString("PUSH_DEVICE_ID", "");
			if ("".equals(deviceId)) {
				deviceId = "IP-"
						+ UUID.randomUUID().toString().substring(0, 12);

				SharedPreferences.Editor editor = settings.edit();
				editor.putString("PUSH_DEVICE_ID", deviceId);
				editor.commit();
			}
		}
		return deviceId;
	}

	@SuppressWarnings("deprecation")
	public static void showNotification(Context context, int notifyId,
			String title, String content, PendingIntent operation) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Uses the old Notification constructor and setLatestEventInfo, hence the deprecation
		// suppression. The ticker text is empty and the icon is the application's own icon.
		Notification notification = new Notification(context
				.getApplicationInfo().icon, "", System.currentTimeMillis());
		notification.setLatestEventInfo(context, title, content, operation);
		// 用于向系统通知栏发送通知时提示音从基础声音、震动上发出
		notification.defaults = Notification.DEFAULT_ALL;
		// 清除
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		// Assigning flags outright leaves FLAG_AUTO_CANCEL as the only flag, so a tap removes the
		// notification. Posting with the package name as tag plus notifyId means a later call with
		// the same id replaces this notification instead of adding another.
		notificationManager
				.notify(getPackageName(context), notifyId, notification);
	}

	public static String getOsVersion(Context context) {
		return Build.VERSION.RELEASE;
	}

	public static String getDeviceModel(Context context) {
		return Build.MODEL;
	}

	public static String getDeviceBrand(Context context) {
		return Build.BRAND;
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * Returns "" when the package manager cannot find the app's own package, otherwise the
	 * manifest versionName. checkAppVersionChanged compares this value with its stored copy.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return versionName;
		}
		versionName = packageInfo.versionName;
		return versionName;
	}

	/**
	 * Scans every running service, using Integer.MAX_VALUE as the limit, for the PushService class
	 * in this app's own package. A PushService run by a different package does not count.
	 */
	public static boolean isServiceRunning(Context context) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = activityManager
				.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo info : services) {
			if ("com.tortemex.ipush.client.service.PushService".equals(info.service
					.getClassName())
					&& context.getPackageName().equals(
							info.service.getPackageName())) {
				isRunning = true;
				break;
			}
		}
		Log.d("AndroidHelper", "checkService result : " + isRunning);
		return isRunning;
	}

	/**
	 * Returns whether network is available
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		if (netinfo != null && netinfo.isAvailable()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the ConnectivityManager type constant of the active network. It returns -1 when
	 * there is no active network or it is unavailable, using the same test as isNetworkAvailable.
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		if (netinfo != null && netinfo.isAvailable()) {
			return netinfo.getType();
		}
		return -1;
	}
}
