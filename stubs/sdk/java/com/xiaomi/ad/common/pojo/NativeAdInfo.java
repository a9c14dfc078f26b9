// Stand-in for the Xiaomi ad SDK: one native ad, with the app it advertises (if any) and its
// landing page.
package com.xiaomi.ad.common.pojo;

public class NativeAdInfo {
    private final String packageName;
    private final String downloadUrl;
    private final String landingPageUrl;

    public NativeAdInfo(String packageName, String downloadUrl, String landingPageUrl) {
        this.packageName = packageName;
        this.downloadUrl = downloadUrl;
        this.landingPageUrl = landingPageUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }
}
