package com.tortemex.discovery.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Result of following the official Weibo account after the first Sina login. The login does not
 * wait for it, so nothing is shown; a failure is only printed.
 */
class SinaFollowListener implements PlatformActionListener {
    final LoginActivity activity;

    SinaFollowListener(LoginActivity activity) {
        this.activity = activity;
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
