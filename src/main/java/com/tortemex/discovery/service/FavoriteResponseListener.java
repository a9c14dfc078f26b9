/*
 * Parses a list of DemandAudio favorites from the response and, when it is not empty, saves it as
 * guest favorites through FavoriteManager. After any response whose code passes
 * ApiRequests.isSuccessCode, the owner deletes "fav_file" and clears update flag 16, whether or
 * not anything was saved. A failed or unparsable response leaves both in place.
 */
package com.tortemex.discovery.service;

import com.android.volley.Response;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.sync.FavoriteManager;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

class FavoriteResponseListener implements Response.Listener<String> {
	
	final UpdateDatabaseIntentService service;
	
	FavoriteResponseListener(final UpdateDatabaseIntentService owner){
		this.service = owner;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);		

	}
	
	public void handleResponse(String response){
		FMHttpResponse httpResponse = ApiRequests.parseResponse(response);
		if (null != httpResponse && ApiRequests.isSuccessCode(httpResponse.getCode())) {
			Type typeToken=new FavoriteTypeToken(this).getType();
			ArrayList<DemandAudio> favorites = null == httpResponse.getData() ? null : JsonUtils
					.fromJsonList(httpResponse.getData().toString(),
							typeToken);
			// A null or empty list skips saving but still reaches the cleanup below.
			if (null != favorites && favorites.size() > 0) {
				FavoriteManager.saveGuestDemandFavorites(favorites);
			}
			this.service.deleteFile("fav_file");
			this.service.clearUpdateFlag(16);
		}		
	}

}
