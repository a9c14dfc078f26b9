/*
 * Receives platform action callbacks for the friends screen and acts only when the action code is
 * 2. In that case, a completed result is handed to WeiBoFriendsLoadRunnable on the activity
 * handler after one second. Errors and cancels only stop the list's loading indicator, and errors
 * also print their stack trace for every code.
 */
package com.tortemex.discovery.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class WeiBoShareActionListener implements PlatformActionListener {
    final GetWeiBoFriendsActivity activity;

    WeiBoShareActionListener(GetWeiBoFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (i == 2) {
            // The result map is merged by the runnable on the handler, 1000 ms after completion.
            activity.handler.postDelayed(new WeiBoFriendsLoadRunnable(this, hashMap), 1000);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        if (i == 2) {
            activity.listView.finishLoading();
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (i == 2) {
            activity.listView.finishLoading();
        }
    }
}
