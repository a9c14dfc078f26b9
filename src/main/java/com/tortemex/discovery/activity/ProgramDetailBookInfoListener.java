/*
 * Handles the book info HTTP response. When the body is non-empty, parses, and carries a success
 * code with non-null data, the data's string form is passed to the activity's showProgram. Any
 * other response is dropped without feedback to the user.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

class ProgramDetailBookInfoListener implements Response.Listener<String> {
	final ProgramDetailBookActivity activity;

	ProgramDetailBookInfoListener(ProgramDetailBookActivity a) {
		
		activity = a;
	}
	
	@Override
	public void onResponse(String responseString) {
		handleBookInfoResponse(responseString);
	}

	
	public void  handleBookInfoResponse(String responseString) {
		if (!TextUtils.isEmpty(responseString)) {
			FMHttpResponse response = ApiRequests.parseResponse(responseString);
			if (response != null) {
				if (ApiRequests.isSuccessCode(response.getCode()) && response.getData() != null) {
					activity.showProgram(response.getData().toString());
				}
			}
		}
	}
	
}
