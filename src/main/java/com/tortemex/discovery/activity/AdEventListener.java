/*
 * Receives the ad SDK's callbacks for the start screen. Only an ad error has an effect: it sends
 * the user on to the main screen through goToMain. The load and event callbacks do nothing.
 */
package com.tortemex.discovery.activity;

import com.xiaomi.ad.AdListener;
import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.AdEvent;

class AdEventListener implements AdListener {
    final StartActivity activity;

    AdEventListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdError(AdError adError) {
        activity.goToMain();
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        if (2 == adEvent.mType) {
        } else if (1 == adEvent.mType) {
        } else if (3 == adEvent.mType) {
        } else if (0 == adEvent.mType) {
        }
    }
}
