/*
 * When a friends-list request fails, it stops the list's loading state, hides the progress view
 * and shows a network-error toast. The loaded rows and the page counter are left untouched.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.toolbox.ToastUtils;

class GetFriendsErrorListener implements Response.ErrorListener
{
	final GetListenerActivity activity;

	GetFriendsErrorListener(GetListenerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		activity.listView.finishLoading();
		activity.progressView.setVisibility(View.GONE);
		ToastUtils.showToastText(activity.getApplicationContext(), "当前网络不稳定，稍后再试");

	}
}
