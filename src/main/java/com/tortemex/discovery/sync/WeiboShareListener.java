package com.tortemex.discovery.sync;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Listener of the Weibo actions made in the background, which the user does not wait for: the
 * silent share when an audio is favourited, the share after a first Weibo login
 * (SinaWeiboShareListener) and the follow of the official account after a first Sina login
 * (LoginActivity). Nothing is shown; a failure is only logged.
 */
public final class WeiboShareListener implements PlatformActionListener {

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
