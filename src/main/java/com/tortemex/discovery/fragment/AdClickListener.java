/*
 * Handles a tap on a native ad. It starts an app download when both a download URL and a package
 * name are present; otherwise it opens the landing page if there is one. Any exception is
 * swallowed.
 */
package com.tortemex.discovery.fragment;

import android.text.TextUtils;
import android.view.View;

import com.xiaomi.ad.Tracker;
import com.xiaomi.ad.app.AppDownloader;
import com.xiaomi.ad.common.pojo.NativeAdInfo;

class AdClickListener
    implements android.view.View.OnClickListener
{

    final MainFragment fragment;
    final NativeAdInfo info;

    AdClickListener(MainFragment mainfragment, NativeAdInfo nativeadinfo)
    {
        fragment = mainfragment;
        info = nativeadinfo;
    }

    public void onClick(View view)
    {
        try
        {
            if (!TextUtils.isEmpty(info.getDownloadUrl()) && !TextUtils.isEmpty(info.getPackageName()))
            {
                (new AppDownloader(fragment.getActivity(), info.getPackageName(), info.getDownloadUrl())).start();
            } else
            if (!TextUtils.isEmpty(info.getLandingPageUrl()))
            {
                fragment.openAction(info.getLandingPageUrl());
            }
            // Tracking with event code 1 runs after either branch, and also when no URL is set at
            // all.
            Tracker.track(fragment.getActivity(), 1, info);
            return;
        }
        catch (Exception exception) { }
    }
}
