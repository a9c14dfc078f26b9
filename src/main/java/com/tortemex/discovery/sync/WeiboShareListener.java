package com.tortemex.discovery.sync;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Listener of the silent Weibo share made when an audio is favourited: nothing is shown, a
 * failure is only logged.
 */
final class WeiboShareListener implements PlatformActionListener {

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
