// Stand-in for the Xiaomi ad SDK (not served by any public registry): a full-screen (splash) ad
// shown in a container. There is no ad server here: a request tells the listener, on the main
// thread, that no ad could be had.
package com.xiaomi.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.xiaomi.ad.common.pojo.AdError;

public class SplashAd {
    private final AdListener listener;

    public SplashAd(Context context, ViewGroup container, AdListener listener) {
        this.listener = listener;
    }

    public void requestAd(String positionId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdError(new AdError());
            }
        });
    }
}
