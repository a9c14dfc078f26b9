/*
 * Replaces the player's queue with the resource list returned by the server. The "resourceList"
 * array is taken from the data object, decoded as DemandAudio and copied into an Audio list. That
 * list is wrapped in a PlayList starting at index 0 and handed to the service's player along with
 * the request URL. An EmptyEvent is then posted on the default EventBus.
 */
package com.tortemex.discovery.service;

import com.android.volley.Response;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.event.EmptyEvent;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;

class PlayListResponseListener implements Response.Listener<String> {

	final AudioPlayService service;
	/**
	 * Request URL, passed to rePlacePlayList together with the new list.
	 */
	final String url;

	PlayListResponseListener(final AudioPlayService owner, final String url) {
		this.url = url;
		this.service = owner;
	}

	@Override
	public void onResponse(String response) {
		this.handleResponse(response);

	}

	public void handleResponse(String response) {
		FMHttpResponse httpResponse = ApiRequests.parseResponse(response);
		if (null == httpResponse
				|| !ApiRequests.isSuccessCode(httpResponse.getCode())) {
			return;
		}
		JsonElement jsonElement = httpResponse.getData();
		// Data must be a JSON object; null, JSON null or a primitive ends the handling here.
		if(null==jsonElement||jsonElement.isJsonNull()||jsonElement.isJsonPrimitive()||!jsonElement.isJsonObject()){
			return;
		}
		JsonObject jsonObject = jsonElement.getAsJsonObject();
		JsonElement arrayElement = jsonObject.get("resourceList");
		// A missing, null or primitive "resourceList" also stops here, before any decoding.
		if(null==arrayElement||arrayElement.isJsonNull()||arrayElement.isJsonPrimitive()){
			return;
		}
		Type typeToken=new PlayListTypeToken(this).getType();
		ArrayList<DemandAudio> list = JsonUtils.fromJsonList(
				arrayElement.toString(), typeToken);
		if (null == list || list.size() <= 0) {
			return;
		}
		ArrayList<Audio> privateList = new ArrayList<Audio>();
		privateList.addAll(list);
		PlayList playList = new PlayList(1, privateList, 0);
		// With no player, the decoded list is discarded and no event is posted.
		if (null != this.service.player) {
			this.service.player.rePlacePlayList(playList, url);
			EventBus.getDefault().post(new EmptyEvent());
		}

	}

}
