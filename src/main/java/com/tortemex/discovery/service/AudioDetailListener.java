/*
 * Receives the string body of a Volley request for one audio item and, when it is not empty,
 * starts an AudioDetailThread that parses it off the calling thread and reads the bundle, push id
 * and service kept here.
 */
package com.tortemex.discovery.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;

class AudioDetailListener implements Response.Listener<String> {
	final Bundle bundle;
	final int pushId;
	final AudioIntentService service;
	
	AudioDetailListener(final AudioIntentService service,final Bundle bundle,int pushId) {
		this.service = service;
		this.bundle = bundle;
		this.pushId = pushId;
	}

	@Override
	public void onResponse(String response) {
		this.handleResponse(response);
		

	}
	
	public void handleResponse(String response){
		if (TextUtils.isEmpty(response)) {
			return;
		}
		new AudioDetailThread(this,response).start();
	}

}
