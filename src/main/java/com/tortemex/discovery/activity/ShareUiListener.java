/*
 * Callback for the share dialog started from GetListenerActivity. Completion shows a success toast
 * through the application instance. Completion, cancellation and error each finish the activity.
 */
package com.tortemex.discovery.activity;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.toolbox.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareUiListener implements IUiListener 
{

	final GetListenerActivity activity;

	ShareUiListener(GetListenerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.finish();

	}

	@Override
	public void onComplete(Object value) 
	{
		ToastUtils.showToastText(FMApplication.getInstance(), "分享成功");
		activity.finish();
	}

	@Override
	public void onError(UiError error) 
	{
		activity.finish();

	}
}
