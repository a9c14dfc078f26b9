/*
 * Backs DownloadEnvironment with Android system services reached through the stored Context.
 * Connectivity and telephony services are looked up afresh on each call. onIntentReceived turns
 * each intent from DownloadWorker into a system broadcast, which is how its "update_*" intents
 * reach receivers such as DownloadCompleteReceiver.
 */
package com.tortemex.discovery.download;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tortemex.discovery.toolbox.AccountUtils;

class AndroidDownloadEnvironment implements DownloadEnvironment {

	private final Context context;

	public AndroidDownloadEnvironment(Context context) {
		this.context = context;
	}
	
	@Override
	public long getTotalBytes() {
		// Returns wall-clock milliseconds; DownloadWorker.updateRecord stores this value in the
		// "lastmod" column.
		return System.currentTimeMillis();
	}

	@Override
	public void onIntentReceived(Intent intent) {
		this.context.sendBroadcast(intent);
	}

	@Override
	public NetworkInfo getNetworkInfo() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this.context
				.getSystemService("connectivity");
		// Null when the connectivity service is unavailable or no network is active.
		return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public boolean isNetworkAvailable() {
		// Reports whether the active network is metered; before Jelly Bean the answer is always
		// false.
		if (AccountUtils.isJellyBeanOrLater()) {
			ConnectivityManager connectivityManager = (ConnectivityManager) this.context
					.getSystemService("connectivity");
			return connectivityManager.isActiveNetworkMetered();
		} else {
			return false;
		}
	}

	@Override
	public boolean isRoaming() {
		// Stays false unless both services exist, the active network is of mobile type and the
		// telephony service reports roaming.
		boolean roaming = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) this.context
				.getSystemService("connectivity");
		if (connectivityManager != null) {
			TelephonyManager telephonyManager = (TelephonyManager) this.context
					.getSystemService("phone");
			if (telephonyManager != null) {
				NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
				// type 0 is a mobile connection
				roaming = (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) && telephonyManager.isNetworkRoaming();
			}
		}
		return roaming;
	}
}
