// Stand-in for the Xiaomi ad SDK: downloads and installs an advertised app. Installing apps needs
// a device, so nothing is downloaded here.
package com.xiaomi.ad.app;

import android.content.Context;

public class AppDownloader {
    public AppDownloader(Context context, String packageName, String downloadUrl) {
    }

    public void start() {
    }
}
