/*
 * Chooses a server address for a hostname from a comma-separated address list cached in
 * SharedPreferences. The list is refreshed by DNS lookup on first use and whenever the stored
 * resolve time is more than a day old. getServerIp calls getCachedIp, which may run
 * cacheResolvedIp and resolveHostAddresses before reading the cache, then picks one entry at
 * random, or from a built-in list when the cache is empty. The cache keys do not include the
 * hostname, so every hostname shares one cached list and timestamp.
 */
package com.tortemex.ipush.client.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public final class ServerIpResolver {

	/**
	 * Shared by all callers, and SimpleDateFormat is not thread-safe, so every format and parse
	 * holds its lock. Resolution to the second is enough for the day-long expiry check.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * Runs the DNS lookup on the calling thread when the cache is missing or stale, so this call
	 * can block.
	 */
	public static String getServerIp(Context context, String hostname) {
		String cachedIp = getCachedIp(context, hostname);
		if (cachedIp == null || cachedIp.length() == 0) {
			cachedIp = "203.0.113.95,203.0.113.96,203.0.113.97,203.0.113.98,203.0.113.99,203.0.113.101";
		}
		String[] addressArray = cachedIp.split(",");
		if (addressArray != null && addressArray.length > 0) {
			return pickRandom(addressArray);
		} else {
			return null;
		}
	}

	/**
	 * Joins every address from getAllByName with commas and drops the trailing comma, so two
	 * addresses give "a,b". Throws UnknownHostException when the name does not resolve.
	 */
	private static String resolveHostAddresses(String hostname)
			throws UnknownHostException {
		StringBuffer ips = new StringBuffer();
		InetAddress[] addresses = InetAddress.getAllByName(hostname);
		if (addresses != null && addresses.length > 0) {
			for (int i = 0; i < addresses.length; i++) {
				InetAddress address = addresses[i];
				ips.append(address.getHostAddress());
				ips.append(",");
			}
			ips.deleteCharAt(ips.length() - 1);
		}
		return ips.toString();
	}

	public static String pickRandom(String[] addressArray) {
		// Math.random() lies in [0,1), so the index runs from 0 to length-1; with six entries, 0.9
		// gives index 5.
		int random = (int) (Math.random() * addressArray.length);
		return addressArray[random];
	}

	private static void cacheResolvedIp(SharedPreferences settings, Date date,
			String hostname) {
		SharedPreferences.Editor editor = settings.edit();
		String lastResolve;
		synchronized (dateFormat) {
			lastResolve = dateFormat.format(date);
		}
		editor.putString("lastResolve2", lastResolve);
		// The commit sits inside the try, so when resolution fails neither the new timestamp nor a
		// new list is saved. The old list stays in use and the next call tries again.
		try {
			String ips = resolveHostAddresses(hostname);
			if (ips != null) {
				editor.putString("cachedIp2", ips);
			}
			editor.commit();
		} catch (UnknownHostException e) {
			Log.e("ServerIpResolveHelper",
					new StringBuilder().append("UnknownHost(nslookup)")
							.append(".").append(e.getMessage()).toString());
		}
	}

	private static String getCachedIp(Context context, String hostname) {
		SharedPreferences settings = context.getSharedPreferences(
				"com.tortemex.ipush", 0);
		String lastResolve = settings.getString("lastResolve2", null);
		Date date = new Date();
		if (lastResolve != null) {
			try {
				Date dateLast;
				synchronized (dateFormat) {
					dateLast = dateFormat.parse(lastResolve);
				}
				// Seconds since the last resolve; more than 86400 (24 hours) triggers a refresh,
				// so 90000 does and 80000 does not. A parse failure skips the refresh, and the old
				// cached list is returned.
				long elapsedTime = (date.getTime() - dateLast.getTime()) / 1000L;
				if (elapsedTime > 86400L) {
					Log.d("ServerIpResolveHelper", "Cached ip expired, resolve");
					cacheResolvedIp(settings, date, hostname);
				}
			} catch (ParseException e) {
				Log.e("ServerIpResolveHelper",
						new StringBuilder().append("ParseException")
								.append(".").append(e.getMessage()).toString());
			}
		} else {
			Log.d("ServerIpResolveHelper", "Resolve for the 1st time");
			cacheResolvedIp(settings, date, hostname);
		}
		String cachedIp = settings.getString("cachedIp2", null);
		return cachedIp;
	}
}
