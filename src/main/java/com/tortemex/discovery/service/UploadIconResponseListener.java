/*
 * Parses the icon upload reply with org.json. An empty body returns at once, and malformed JSON
 * only prints the JSONException, so neither case reaches the caller.
 */
package com.tortemex.discovery.service;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class UploadIconResponseListener implements Response.Listener<String> {
	
	final UploadUserIconService service;
	
	UploadIconResponseListener(UploadUserIconService owner){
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
		try {
			JSONObject jsonObj = new JSONObject(response);
			// optInt yields 0 when "code" is missing or not numeric, which never equals the
			// success value 1.
			int code = jsonObj.optInt("code");
			if (1 == code) {
				jsonObj.optString("imgOrigurl");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
