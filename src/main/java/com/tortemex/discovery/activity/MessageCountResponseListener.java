/*
 * Handles the message-count reply for MessageActivity. A code-0 reply with data is decoded into a
 * MessageResponse; on success it broadcasts a zero message number, stores the count for the
 * current user, passes the result to the activity and sends what 1 to its refresh handler. Every
 * other outcome, including an empty body, sends what 2.
 */
package com.tortemex.discovery.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.messagecount.MessageCountStore;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.model.httpModel.MessageResponse;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

class MessageCountResponseListener implements Response.Listener {

	final MessageActivity messageActivity;

	MessageCountResponseListener(MessageActivity activity) {
		messageActivity = activity;
	}

	public void handleMessageInfo(String response) {
		if (!TextUtils.isEmpty(response)) {
			FMHttpResponse model = ApiRequests
					.parseResponse(response);
			if (model != null && model.getCode() == 0 && model.getData() != null) {
				MessageResponse messageCount = JsonUtils
						.fromJson(model.getData().toString(),
								MessageResponse.class);

				// The notification with id 1334 is cancelled on any code-0 reply with data, even
				// when the data fails to parse.
				NotificationManager notificationManager = (NotificationManager) messageActivity
						.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager
						.cancel(1334);

				if (messageCount != null) {
					// The broadcast carries message_number 0, while the real count is saved just
					// below under the current user id.
					Intent intent = new Intent(
							"message_filter");
					intent.putExtra(
							"message_number", 0);
					messageActivity.sendBroadcast(intent);

					MessageCountStore.saveMessageCount(UserHelper
							.getUserId(), Integer
							.valueOf(messageCount.count).intValue());

					messageActivity
							.handleResponse(messageCount);
					// Message 1 is queued after handleResponse has run, so the activity holds the
					// new data before its loading state ends.
					messageActivity.refreshHandler
							.sendEmptyMessage(1);
				} else {
					messageActivity.refreshHandler
							.sendEmptyMessage(2);
				}
			} else {
				messageActivity.refreshHandler
						.sendEmptyMessage(2);
			}
		} else {
			messageActivity.refreshHandler
					.sendEmptyMessage(2);
		}
	}

	@Override
	public void onResponse(Object response) {
		// The cast requires Volley to deliver the body as a String.
		handleMessageInfo((String) response);
	}
}
