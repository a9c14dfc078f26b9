package com.tortemex.discovery.activity;

import android.os.Message;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.toolbox.ToastUtils;
import com.tortemex.discovery.toolbox.WeakReferenceHandler;

class MessageHandler
		extends
		WeakReferenceHandler<MessageActivity> {

	public MessageHandler(MessageActivity referent) {
		super(referent);
	}

	/**
	 * The activity is held weakly; once it is collected, messages are dropped. Both what 1 and 2
	 * end the loading state; 2 also shows the default toast.
	 */
	@Override
	public void handleMessage(
			Message msg) {
		MessageActivity messageActivity = getReferent();
		if (messageActivity != null) {
			switch (msg.what) {
			case 1:
				messageActivity.onLoadFinished();
				break;

			case 2:
				messageActivity.onLoadFinished();
				ToastUtils.showDefaultToast(FMApplication
						.getInstance());
				break;
			default:
				break;
			}
		}
	}
}
