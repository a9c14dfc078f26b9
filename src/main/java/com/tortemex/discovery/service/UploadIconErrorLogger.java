/*
 * Volley error callback for the icon upload started in UploadUserIconService; it prints the
 * error's stack trace and nothing more.
 */
package com.tortemex.discovery.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UploadIconErrorLogger implements Response.ErrorListener {
	
	final UploadUserIconService service;
	
	UploadIconErrorLogger(final UploadUserIconService owner){
		this.service = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}

}
