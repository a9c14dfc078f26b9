/*
 * Works out how many messages are new for the current user and broadcasts that number. The
 * server's total count is parsed from the response, and the count already stored in
 * MessageCountStore for the user id is subtracted. Only a positive difference is sent, as a
 * "message_filter" broadcast with the extra "message_number".
 */
package com.tortemex.discovery.service;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.messagecount.MessageCountStore;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.model.httpModel.MessageResponse;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

class MessageCountResponseListener implements Response.Listener<String> {
	
	final GetMyMessageService service;
	
	MessageCountResponseListener(GetMyMessageService owner){
		this.service = owner;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);

	}
	
	public void handleResponse(String response){
		if (TextUtils.isEmpty(response)) {
			return;
		}
		FMHttpResponse httpResponse = ApiRequests.parseResponse(response);
		// Here success means exactly code 0, checked directly rather than through
		// ApiRequests.isSuccessCode.
		if (null == httpResponse || 0 != httpResponse.getCode() || null == httpResponse.getData()) {
			return;
		}
		MessageResponse messageResponse = JsonUtils.fromJson(httpResponse
				.getData().toString(), MessageResponse.class);
		String count = messageResponse.count;
		if (TextUtils.isEmpty(count)) {
			return;
		}
		String userId = UserHelper.getUserId();
		// Example: a server count of "9" with 6 stored gives 3, which is broadcast; a count of 6
		// or fewer sends nothing. A non-numeric count makes Integer.valueOf throw
		// NumberFormatException.
		int messageCount = Integer.valueOf(count).intValue() - MessageCountStore.getMessageCount(userId);
		if(messageCount>0){
			Intent intent=new Intent("message_filter");
			intent.putExtra("message_number", messageCount);
			FMApplication.getInstance().sendBroadcast(intent);
		}
	}

}
