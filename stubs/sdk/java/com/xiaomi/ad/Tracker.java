// Stand-in for the Xiaomi ad SDK: reports ad events (view, click, download, install) to the ad
// server, which does not exist here; the events are accepted and dropped.
package com.xiaomi.ad;

import android.content.Context;

import com.xiaomi.ad.common.pojo.NativeAdInfo;

public class Tracker {
    public static void track(Context context, int eventType, NativeAdInfo info) {
    }
}
