// Stand-in for the Xiaomi ad SDK: the broadcasts it sends when an advertised app has been
// downloaded or installed.
package com.xiaomi.ad.common.app;

public class DownloadInstallManager {
    public static final String ACTION_DOWNLOAD_COMPLETED = "com.xiaomi.ad.action.DOWNLOAD_COMPLETED";
    public static final String ACTION_INSTALL_COMPLETED = "com.xiaomi.ad.action.INSTALL_COMPLETED";
    public static final String EXTRA_PACKAGE_NAME = "packageName";
}
