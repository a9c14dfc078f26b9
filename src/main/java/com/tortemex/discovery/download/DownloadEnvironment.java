package com.tortemex.discovery.download;

import android.content.Intent;
import android.net.NetworkInfo;

/**
 * Environmental state applicable to any given download operation.
 */
interface DownloadEnvironment {
	public void onIntentReceived(Intent intent);

	public long getTotalBytes();

	public boolean isNetworkAvailable();

	public boolean isRoaming();

	public NetworkInfo getNetworkInfo();
}
