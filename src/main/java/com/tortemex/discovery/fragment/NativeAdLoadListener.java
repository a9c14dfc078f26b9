/*
 * Collects native ads delivered by the ad SDK into the static MainFragment.nativeAdInfos list,
 * whose first entry AdDownloadReceiver reads. Load errors are ignored, and each delivery appends,
 * so repeated loads grow the list.
 */
package com.tortemex.discovery.fragment;

import com.xiaomi.ad.NativeAd;
import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.NativeAdInfo;

import java.util.List;

class NativeAdLoadListener
    implements NativeAd.NativeAdListener
{

    final MainFragment fragment;

    NativeAdLoadListener(MainFragment mainfragment)
    {
        fragment = mainfragment;
    }

    public void onAdError(AdError aderror)
    {
    }

    public void onNativeAd(List<NativeAdInfo> list)
    {
        try
        {
            if (list != null && list.size() > 0)
            {
                MainFragment.nativeAdInfos.addAll(list);
            }
            return;
        }
        catch (Exception exception)
        {
            return;
        }
    }
}
