package com.tortemex.discovery.toolbox;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.tortemex.discovery.application.FMApplication;

/**
 * Checks of what the device allows.
 */
public class AccountUtils {

	/**
	 * Network metering (isActiveNetworkMetered) came with API 16.
	 */
	public static boolean isJellyBeanOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	/**
	 * Expanded notification views came with API 16.
	 */
	public static boolean isBigViewEnabled() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	/**
	 * Animator.pause and resume came with API 19.
	 */
	public static boolean supportsAnimatorPause() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	/**
	 * Shared-element activity transitions came with API 21.
	 */
	public static boolean supportsSceneTransition() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	public static boolean isLowMemoryDevice() {
		ActivityManager manager = (ActivityManager) FMApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && manager != null && manager.isLowRamDevice();
	}
}
