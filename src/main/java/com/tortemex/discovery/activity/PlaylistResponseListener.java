/*
 * Handles the playlist reload for the audio with currentAudioId. It first ends the list's loading
 * state, then reads data.resourceList as DemandAudio objects. An empty result, or one holding only
 * the current audio, marks the list as having no more to load. Otherwise the items replace the
 * player's play list around the current audio and the view is refreshed. A failed code or a
 * missing or non-object payload changes nothing beyond the loading state.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.google.gson.JsonElement;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.FMMediaPlayer;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

class PlaylistResponseListener implements Response.Listener<String> {
	final PlayerActivity activity;
	final String currentAudioId;

	PlaylistResponseListener(final PlayerActivity activity,
			final String currentAudioId) {
		this.activity = activity;
		this.currentAudioId = currentAudioId;
	}

	@Override
	public void onResponse(String response) {
		handleResourceList(response);
	}

	public void handleResourceList(String response) {
		// Done before any check, so the indicator stops even for failed or malformed responses.
		activity.playListView.finishLoading();
		FMHttpResponse meta = ApiRequests
				.parseResponse(response);
		if (meta != null && ApiRequests.isSuccessCode(meta.getCode())) {
			JsonElement dataJson = meta.getData();
			if (dataJson != null && !dataJson.isJsonNull()
					&& !dataJson.isJsonPrimitive() && dataJson.isJsonObject()) {
				JsonElement arrayJson = dataJson.getAsJsonObject()
						.get("resourceList");
				if (arrayJson != null && !arrayJson.isJsonNull()
						&& !arrayJson.isJsonPrimitive()) {
					Type resultType = new PlaylistTypeToken(this).getType();
					ArrayList<DemandAudio> list =
							JsonUtils
									.fromJsonList(arrayJson
											.toString(), resultType);
					if (list != null && list.size() > 0) {
						// For example, with currentAudioId "42", a result holding only audio 42
						// stops loading, while a result of 42 and 43 replaces the list.
						if (list.size() == 1
								&& currentAudioId.equals(String
										.valueOf(list.get(0).getId()))) {
							// 只返回了正在播放的audio，不再加载
							activity.playListView.setNoMoreToLoad();
						} else {
							// 用返回的audio替换播放列表
							ArrayList<Audio> audios = new ArrayList<>();
							audios.addAll(list);
							PlayList pList = new PlayList(
									1,
									audios, 0);
							FMMediaPlayer player = activity
									.getPlayer();
							// Without a player the parsed list is dropped and the view is not
							// refreshed.
							if (player != null) {
								player.rePlacePlayList(pList,
										currentAudioId);
								activity.refreshPlayList();
							}
						}
					} else {
						activity.playListView
								.setNoMoreToLoad();
					}
				}
			}
		}
	}
}
