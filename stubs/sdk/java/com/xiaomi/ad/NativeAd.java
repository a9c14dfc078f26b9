// Stand-in for the Xiaomi ad SDK (not served by any public registry): loads native (feed) ads.
// There is no ad server here: a request hands the listener one plain ad, on the main thread, that
// opens an empty landing page and downloads no app.
package com.xiaomi.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.NativeAdInfo;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {
    public interface NativeAdListener {
        void onAdError(AdError adError);

        void onNativeAd(List<NativeAdInfo> ads);
    }

    public NativeAd(Context context, String positionId) {
    }

    public void requestAd(int count, final NativeAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<NativeAdInfo> ads = new ArrayList<NativeAdInfo>();
                ads.add(new NativeAdInfo("", "", "about:blank"));
                listener.onNativeAd(ads);
            }
        });
    }
}
