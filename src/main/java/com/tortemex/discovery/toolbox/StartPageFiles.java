/*
 * Builds the path of the cached start-page image, preferring external cache storage.
 */
package com.tortemex.discovery.toolbox;

import com.tortemex.discovery.application.FMApplication;

import java.io.File;

public class StartPageFiles {
	public static String getStartPagePath() {
		return getCacheDirectory() + "/" + "startpage.jpg";
	}

	private static String getCacheDirectory() {
		final File pictureDir = FMApplication.getInstance().getExternalCacheDir();
		// Falls back to internal cache when external storage is unavailable and
		// getExternalCacheDir returns null.
		return pictureDir != null ? pictureDir.getPath() : FMApplication.getInstance().getCacheDir().getPath();
	}
}
