package com.tortemex.discovery.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Result of the Weibo post that SinaWeiboShareListener makes in the background (after a first
 * Weibo login): nothing is shown, a failure is only logged.
 */
class SinaWeiboShareCallback implements PlatformActionListener {
    final SinaWeiboShareListener listener;

    SinaWeiboShareCallback(SinaWeiboShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }
}
