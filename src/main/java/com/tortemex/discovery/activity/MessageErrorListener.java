package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.toolbox.ToastUtils;

class MessageErrorListener implements Response.ErrorListener {

	final MessageActivity messageActivity;

	MessageErrorListener(MessageActivity activity) {
		messageActivity = activity;
	}

	/**
	 * Ends the loading state like both handler paths, then toasts the error.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		messageActivity.onLoadFinished();
		ToastUtils.showErrorToast(error);
	}
}
