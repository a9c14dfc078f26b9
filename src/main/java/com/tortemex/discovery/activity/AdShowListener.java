/*
 * Receives splash ad callbacks from the Xiaomi ad SDK for an AdShowActivity; of its callbacks,
 * only an ad error changes anything on screen.
 */
package com.tortemex.discovery.activity;

import com.xiaomi.ad.AdListener;
import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.AdEvent;

/**
 * 小米开屏广告回调
 */
class AdShowListener implements AdListener {
    final AdShowActivity activity;

    /**
     * Instantiates a new ad show listener.
     *
     * @param activity the activity
     */
    AdShowListener(final AdShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdError(final AdError adError) {
        // On any SDK error, falls back to the activity's own showAd, drawing into its splashImage
        // view.
        activity.showAd(activity.splashImage);
    }

    @Override
    public void onAdEvent(final AdEvent adEvent) {
        if (2 == adEvent.mType) {
        } else if (1 == adEvent.mType) {
        } else if (3 == adEvent.mType) {
        } else if (adEvent.mType != 0) {
        }
    }
}
