/*
 * Saves the subscription list returned by the server. The "list" array in the data object is
 * decoded as Program entries and, when it is not empty, stored through
 * SubscribeManager.saveLocalSubscribeList. After any success code the owner deletes
 * "subscribe_file" and clears update flag 4096, even when the data or the list is missing.
 */
package com.tortemex.discovery.service;

import com.android.volley.Response;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.sync.SubscribeManager;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

class ProgramListResponseListener implements Response.Listener<String> {
	
	final UpdateDatabaseIntentService service;
	
	ProgramListResponseListener(final UpdateDatabaseIntentService owner){
		this.service = owner;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	
	public void handleResponse(String response){
		FMHttpResponse httpResponse = ApiRequests.parseResponse(response);
		if (null != httpResponse && ApiRequests.isSuccessCode(httpResponse.getCode())) {
			JsonElement jsonElement = httpResponse.getData();
			if(null!=jsonElement){
				// Gson's getAsJsonObject throws IllegalStateException when the data is not a JSON
				// object, so in that case the cleanup below is not reached.
				JsonObject jsonObject = jsonElement.getAsJsonObject();
				if(null!=jsonObject){
					JsonElement arrayElement = jsonObject.get("list");
					if(null!=arrayElement){
						Type typeToken=new ProgramListTypeToken(this).getType();
						ArrayList<Program> list = JsonUtils.fromJsonList(
								arrayElement.toString(), typeToken);
						if (null != list && list.size() > 0) {
							SubscribeManager.saveLocalSubscribeList(list);
						}
					}
				}
			}
			this.service.deleteFile("subscribe_file");
			this.service.clearUpdateFlag(4096);
		}

	}

}
