// Stand-in for the Xiaomi ad SDK (not served by any public registry): the listener of a
// full-screen (splash) ad.
package com.xiaomi.ad;

import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.AdEvent;

public interface AdListener {
    void onAdError(AdError adError);

    void onAdEvent(AdEvent adEvent);

    void onAdLoaded();
}
