/*
 * Static helpers for device, network and app facts, which read system services from either a
 * passed Context or the FMApplication instance. Two results are kept in PrefsManager: getDeviceId
 * stores its chosen identifier under "deviceid", and getVersionChangeFlag records the first
 * version code it sees. Several lookups catch exceptions and fall back to a fixed value such as ""
 * or "0" instead of throwing. requestLocation hands its work to LocationReceiver, which reports
 * the province and city to the listener and stops the client.
 */
package com.tortemex.discovery.toolbox;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.squareup.picasso.Transformation;

import io.vov.vitamio.utils.ContextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * Description: 关于设备的一些公共方法
 */
public class DeviceUtils {
	/**
	 * A single shared instance for all callers, created when the class loads.
	 */
	public static final Transformation transformer = new BlurTransformation();
	
	//获取屏幕宽度
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		Point outSize = new Point();
		// Display.getSize gives the pixel size of the area available to the app, which can exclude
		// system decorations.
		d.getSize(outSize);
		return outSize.x;
	}

	public static String getAppVersionName() {
		// Stays "" when the package lookup throws.
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = FMApplication.getInstance().getPackageManager();
			PackageInfo pi = pm.getPackageInfo(FMApplication
					.getInstance().getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	
	public static void requestLocation(StringArrayListener listener) {
		LocationClient client = new LocationClient(FMApplication.getInstance());
		// The receiver holds the client so it can stop it after the first callback, which cuts
		// short the repeating 1000 interval set below.
		client.registerLocationListener(new LocationReceiver(listener, client));
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Battery_Saving);
		option.setCoorType("gcj02");
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		client.setLocOption(option);
		// onStart is called before client.start, so the listener hears of the request before the
		// client begins.
		listener.onStart();
		client.start();
	}


	private static boolean isValidDeviceId(String id) {
		// Rejects null, empty and shorter-than-8 ids, then any id made of one repeated character
		// or containing the run 123456789. Example: "00000000" fails because the pattern ^[0]+$
		// matches, while "86012345" passes.
		boolean result = !TextUtils.isEmpty(id) && id.length() >= 8;
		// getDeviceId may return some invalid numbers
		result = result && !id.matches("^[" + id.substring(0, 1) + "]+$");
		result = result && !id.contains("123456789");
		return result;
	}
	
	
	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		Point outSize = new Point();
		d.getSize(outSize);
		return outSize.y;
	}

	public static String getDeviceId() {
		PrefsManager pref = PrefsManager.getInstance();
		String deviceId = pref.getString("deviceid");
		// An invalid cached value is discarded, so a fresh id is chosen and written over it.
		if (!isValidDeviceId(deviceId)) {
			deviceId = "";
		}
		if (TextUtils.isEmpty(deviceId)) {
				TelephonyManager telephonyManager = (TelephonyManager) FMApplication
						.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
			
				if (telephonyManager == null) {
					deviceId = generateUuid();
				} else {
					try {
						deviceId = telephonyManager.getDeviceId();
					} catch (Exception e) {
						e.printStackTrace();
						deviceId = generateUuid();
					} finally {
						// The finally block runs after the try or the catch, so a null or invalid
						// id returned by the telephony service is also replaced with a random
						// UUID.
						if (!isValidDeviceId(deviceId)) {
							deviceId = generateUuid();
						}
					}
				}
				// write to pref
				pref.putString("deviceid", deviceId);
			}
			
		return deviceId;
	}



	private static String generateUuid() {
		String deviceId = UUID.randomUUID().toString();
		return deviceId;
	}

	public static int getDefaultIconResId() {
		// LOLLIPOP and later take notification_icon; older versions take
		// notification_text_large_icon.
		boolean isSupportNotification = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
		int mIconResId = isSupportNotification ? R.drawable.notification_icon
				: R.drawable.notification_text_large_icon;
		return mIconResId;
	}

	public static boolean hasNoHardwareKeys(Context context) {
		boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
		boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		// True only when the device reports neither a permanent menu key nor a back key.
		return !hasMenuKey && !hasBackKey;
	}



	public static int getNetworkType() {

		// Result codes: 0 for no service, no active network or any other network type, 1 for
		// Wi-Fi, 2 for mobile.
		int status = 0;

		ConnectivityManager connectivityManager = (ConnectivityManager) FMApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			status = 0;
		} else {

			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				int type = networkInfo.getType();
				if (type == ConnectivityManager.TYPE_WIFI) {
					status = 1;
				} else if (type == ConnectivityManager.TYPE_MOBILE) {
					status = 2;
				}
			}
		}
		return status;
	}

	public static String getSimOperatorType(Context context) {
		// Returns "1" for either of two operator codes, "2" and "3" for one code each, and "0" for
		// empty or unmatched codes; a null telephony service throws into the empty catch and also
		// yields "0".
		String simOperatorType = "0";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String simOperator = telephonyManager.getSimOperator();
			if (TextUtils.isEmpty(simOperator)) {
				simOperatorType = "0";
			} else if (simOperator.equals("46000") || simOperator.equals("46002")) {
				simOperatorType = "1";
			} else if (simOperator.equals("46001")) {
				simOperatorType = "2";
			} else if (simOperator.equals("46003")) {
				simOperatorType = "3";
			} else {
				simOperatorType = "0";
			}
		} catch (Exception e) {
		}

		return simOperatorType;
	}




	public static String getLocalIpAddress() {
		String ip = "";
		try {
			// Returns the first non-loopback IPv4 address in the order the interfaces and their
			// addresses are enumerated, or "" when none is found or a SocketException occurs.
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						String mipaddress = inetAddress.getHostAddress();
						if (InetAddressUtils.isIPv4Address(mipaddress)) {
							ip = mipaddress;
							return ip;
						}
					}

				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}

		return ip;
	}

	public static String getWifiMacAddress(Context context) {
		String macAddress = "";
		try { // 获得WifiManager
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			// Any exception, including a missing Wi-Fi service, leaves the result as "".
			macAddress = wifiInfo.getMacAddress();
		} catch (Exception e) {
		}
		return macAddress;
	}


	public static boolean isXiaomiDevice() {
		// An exact, case-sensitive match against the manufacturer string.
		return "Xiaomi".equals(Build.MANUFACTURER);
	}


// 0=相同; 1=不同
	public static String getVersionChangeFlag() {
		String flag = "0"; // 默认是相等的
		int versionCode = ContextUtils.getVersionCode(FMApplication.getInstance());
		// The first call stores the current code and reports "0"; later calls compare against that
		// stored code. This method does not itself rewrite the stored code on a mismatch.
		if (PrefsManager.getInstance().contains("key_version_code")) {
			if (PrefsManager.getInstance().getInt("key_version_code") == versionCode) {
				flag = "0";
			} else {
				flag = "1";
			}
		} else {
			PrefsManager.getInstance().putInt("key_version_code", versionCode);
			flag = "0";
		}

		return flag;
	}




	public static String getLanguage2() {
		String result = "";
		try {
			// The language part of the default locale, such as "en", or "" if the lookup throws.
			result = Locale.getDefault().getLanguage();
		} catch (Exception e) {
		}

		return result;
	}


}
