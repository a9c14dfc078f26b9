/*
 * Volley success callback held for UploadDownloadDataService; onResponse forwards to
 * handleResponse, which takes no action on the body.
 */
package com.tortemex.discovery.service;

import com.android.volley.Response;

class UploadDownloadDataResponseListener implements Response.Listener<String> {
	
	final UploadDownloadDataService service;
	
	UploadDownloadDataResponseListener(UploadDownloadDataService owner){
		this.service = owner;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);

	}
	
	public void handleResponse(String response){
	}

}
