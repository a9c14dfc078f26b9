package com.tortemex.discovery.sync;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

final class DynamicResponseListener implements Response.Listener<String> {
	
	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}

	/**
	 * Only ever raises the new-update flag. A failed parse, a non-success code, or data other than
	 * 1 leaves the flag as it was.
	 */
	public void handleResponse(String response) {
		FMHttpResponse baseModel = ApiRequests.parseResponse(response);
		if (baseModel != null && ApiRequests.isSuccessCode(baseModel.getCode())) {
			if (baseModel.getData() != null && baseModel.getData().getAsInt() == 1) {
				ListenDynamicSync.setHasNewUpdate(true);
			}
		}
	}
	
}
