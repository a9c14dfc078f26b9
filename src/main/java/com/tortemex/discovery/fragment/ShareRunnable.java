/*
 * Runnable that shows the given text as a toast through the application context, so it does not
 * depend on the fragment's own context.
 */
package com.tortemex.discovery.fragment;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.toolbox.ToastUtils;

class ShareRunnable implements Runnable {
	final ShareFragment fragment;
	final String text;


	ShareRunnable(ShareFragment fragment, String text) {
		this.fragment = fragment;
		this.text = text;
	}


	@Override
	public void run() {
		ToastUtils.showToastText(FMApplication.getInstance(), text);
	}
}
