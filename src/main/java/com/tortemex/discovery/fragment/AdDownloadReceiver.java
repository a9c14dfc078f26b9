/*
 * Receives download and install broadcasts from the ad SDK's DownloadInstallManager and reports
 * them through Tracker. Each report is filed against the first entry of the static
 * MainFragment.nativeAdInfos list, which NativeAdLoadListener fills. Broadcasts with no package
 * name, or that arrive before any native ad has loaded, are ignored.
 */
package com.tortemex.discovery.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xiaomi.ad.Tracker;
import com.xiaomi.ad.common.app.DownloadInstallManager;
import com.xiaomi.ad.common.pojo.NativeAdInfo;

class AdDownloadReceiver extends BroadcastReceiver
{

    final MainFragment fragment;

    AdDownloadReceiver(MainFragment mainfragment)
    {
        fragment = mainfragment;
    }

    public void onReceive(Context context, Intent intent)
    {
        if (!TextUtils.isEmpty(intent.getStringExtra(DownloadInstallManager.EXTRA_PACKAGE_NAME)) && MainFragment.nativeAdInfos.size() != 0)
        {
            // The first loaded ad is the one credited, whatever package the intent names.
            NativeAdInfo info = MainFragment.nativeAdInfos.get(0);
            if (info != null)
            {
                if (DownloadInstallManager.ACTION_DOWNLOAD_COMPLETED.equals(intent.getAction()))
                {
                    Tracker.track(context, 7, info);
                    return;
                }
                if (DownloadInstallManager.ACTION_INSTALL_COMPLETED.equals(intent.getAction()))
                {
                    Tracker.track(context, 10, info);
                    return;
                }
            }
        }
    }
}
